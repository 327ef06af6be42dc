/*
 * Extends OnBreezeListener with two methods, each taking one object: an OrderDetailsInfoModel and
 * a ServiceBuyBillModel; the interface imposes no call order.
 */
package cn.zendatra.listener;

import cn.zendatra.model.OrderDetailsInfoModel;
import cn.zendatra.model.ServiceBuyBillModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnServiceBuyBillListener extends OnBreezeListener {

    void setPayRebate(OrderDetailsInfoModel detailsInfoModel);

    void setRebateModel(ServiceBuyBillModel rebateModel);

}
