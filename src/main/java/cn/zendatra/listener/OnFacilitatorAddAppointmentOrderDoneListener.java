package cn.zendatra.listener;

import cn.zendatra.model.FacilitatorAddAppointmentOrderDoneModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 预定成功
 */
public interface OnFacilitatorAddAppointmentOrderDoneListener extends OnBreezeListener {

    /**
     * 设置预定成功
     *
     * @param model
     */
    void orderDone(FacilitatorAddAppointmentOrderDoneModel model);
}
