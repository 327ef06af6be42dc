/*
 * Callback that delivers one user income model to its implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserIncomeModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserIncomeListener extends OnBreezeListener {
    void setUserIncome(UserIncomeModel userIncome);
}
