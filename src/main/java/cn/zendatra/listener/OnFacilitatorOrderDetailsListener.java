package cn.zendatra.listener;

import cn.zendatra.model.FacilitatorOrderAppointmentModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 服务商订单详情回调
 */
public interface OnFacilitatorOrderDetailsListener extends OnBreezeListener {

    /**
     * 设置订单详情
     *
     * @param entity
     */
    void setOrderDetails(FacilitatorOrderAppointmentModel entity);
}
