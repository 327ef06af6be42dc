/*
 * Callback that hands its implementer a list of facilitator order appointment models, extending
 * the Breeze listener base contract.
 */
package cn.zendatra.listener;

import cn.zendatra.model.FacilitatorOrderAppointmentModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserFacilitatorOrderAppointmentListener extends OnBreezeListener {
    void setAppointmentOrderListAdapter(List<FacilitatorOrderAppointmentModel> appointmentOrderList);
}
