/*
 * Callback that delivers one user income details model to its implementer, extending the Breeze
 * listener base.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserIncomDetailsModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserIncomeDetailsListener extends OnBreezeListener {
    void setUserIncomeDetails(UserIncomDetailsModel userIncomDetails);
}
