/*
 * Callback that delivers one user distribution model to its implementer, extending the Breeze
 * listener base.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserDistributionModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserDistributionListener extends OnBreezeListener {
    void setUserDistribution(UserDistributionModel userDistribution);
}
