/*
 * Callback contract that hands a BackBillOrderListModel to the implementer in a single call.
 */
package cn.zendatra.listener;

import cn.zendatra.model.BackBillOrderListModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 后台-订单列表接口回调
 */
public interface OnBackBillOrderListListener extends OnBreezeListener {
    void setBillOrderList(BackBillOrderListModel model);
}
