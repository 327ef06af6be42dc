package cn.zendatra.listener;

import cn.zendatra.model.FacilitatorAddAppointmentOrderDetailsModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 服务商列表接口回调
 */
public interface OnFacilitatorAddAppointmentOrderDetailsListener extends OnBreezeListener {

    /**
     * 设置服务商详细信息
     */
    void setFacilitatorDetails(FacilitatorAddAppointmentOrderDetailsModel model);
}
