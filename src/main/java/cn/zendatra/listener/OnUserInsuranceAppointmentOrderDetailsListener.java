/*
 * Callback for insurance appointment order details, which reach the implementer as one
 * UserInsuranceAppointmentOrderCasesModel rather than a separate details type.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserInsuranceAppointmentOrderCasesModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserInsuranceAppointmentOrderDetailsListener extends OnBreezeListener {
    void setUserInsuranceAppointmentOrderDetails(UserInsuranceAppointmentOrderCasesModel userInsuranceAppointmentOrderCases);
}
