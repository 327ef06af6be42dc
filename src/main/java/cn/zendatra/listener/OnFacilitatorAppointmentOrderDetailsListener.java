package cn.zendatra.listener;

import cn.zendatra.model.FacilitatorOrderAppointmentModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 服务商订单详情回调
 */
public interface OnFacilitatorAppointmentOrderDetailsListener extends OnBreezeListener {
    /**
     * 设置服务商订单详情
     */
    void setOrderDetails(FacilitatorOrderAppointmentModel model);
}
