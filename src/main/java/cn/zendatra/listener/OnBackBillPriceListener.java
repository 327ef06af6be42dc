/*
 * Callback contract whose getBackBillPrice method receives a BackBillPriceModel and returns
 * nothing to the caller.
 */
package cn.zendatra.listener;

import cn.zendatra.model.BackBillPriceModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 查看订单数量回调
 */
public interface OnBackBillPriceListener extends OnBreezeListener {

    void getBackBillPrice(BackBillPriceModel model);
}
