/*
 * Extends OnBreezeListener with three methods that deliver separate pieces: a list of
 * OrderCheckOutPayModel, one OrderCheckOutReceiptModel, and a list of String types; the interface
 * imposes no call order.
 */
package cn.zendatra.listener;

import cn.zendatra.model.OrderCheckOutPayModel;
import cn.zendatra.model.OrderCheckOutReceiptModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnOrderCheckOutInfoListener extends OnBreezeListener {

    void setOrderCheckPayList(List<OrderCheckOutPayModel> payModels);

    void setOrderCheckReceipt(OrderCheckOutReceiptModel receiptModel);

    void setOrderCheckType(List<String> types);
}
