/*
 * Callback for voucher amounts: implementers receive the money model list, plus the minimum and
 * maximum money as ints through separate calls.
 */
package cn.zendatra.listener;

import cn.zendatra.model.VoucherCardMoneyModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnVoucherMoneyListListener extends OnBreezeListener {
    void setVoucherMoneyListAdapter(List<VoucherCardMoneyModel> moneyList);

    void setMinMoney(int minMoney);

    void setMaxMoney(int maxMoney);

}
