/*
 * Callback for wallet data: implementers receive the wallet model list and three string figures
 * (wallet total, today's rebate and rebate total) through separate calls.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserWalletModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserWalletListener extends OnBreezeListener {
    void setUserWallet(List<UserWalletModel> userWalletList);

    void setUserWalletTotal(String userWalletTotal);

    void setUserRebateToday(String rebateToday);

    void setUserRebateTotal(String rebateTotal);
}
