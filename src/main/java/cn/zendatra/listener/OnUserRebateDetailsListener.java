/*
 * Callback that delivers one user rebate details model to its implementer, extending the Breeze
 * listener base.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserRebateDetailsModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserRebateDetailsListener extends OnBreezeListener {
    void setUserRebateDetails(UserRebateDetailsModel userRebateDetails);
}
