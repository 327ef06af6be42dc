/*
 * Callback that hands its implementer a list of user insurance appointment order models, the list
 * counterpart of the order details callback.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserInsuranceAppointmentOrderModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserInsuranceAppointmentOrderListener extends OnBreezeListener {
    void setUserInsuranceAppointmentOrderList(List<UserInsuranceAppointmentOrderModel> userInsuranceAppointmentOrderList);
}
