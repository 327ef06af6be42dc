/*
 * Callback that hands one UserWithdrawDepositModel to its implementer; the method takes a single
 * model, not a list.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserWithdrawDepositModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnWithdrawDepositBandCartListener extends OnBreezeListener {
    void setWithdrawDepositBandCartList(UserWithdrawDepositModel withdrawDeposit);
}
