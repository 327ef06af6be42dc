/*
 * Callback contract that hands one BackOrderDetailModel to the implementer via setBackOrderDetail.
 */
package cn.zendatra.listener;

import cn.zendatra.model.BackOrderDetailModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 单个订单详情回调
 */
public interface OnBackOrderDetailListener extends OnBreezeListener {

    void setBackOrderDetail(BackOrderDetailModel model);
}
