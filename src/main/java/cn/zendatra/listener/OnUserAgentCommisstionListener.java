/*
 * Callback for agent commission data: implementers receive the commission list and, through a
 * separate call, a total amount passed as a string rather than a number.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserAgentCommissionModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserAgentCommisstionListener extends OnBreezeListener {
    void setUserAgentCommission(List<UserAgentCommissionModel> commissionList);

    void setUserAgentCommissionTotalAmount(String totalAmount);

}
