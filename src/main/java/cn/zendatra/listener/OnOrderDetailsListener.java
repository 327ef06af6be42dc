/*
 * Extends OnBreezeListener with one method that passes a single OrderDetailsResultModel to the
 * implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.OrderDetailsResultModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnOrderDetailsListener extends OnBreezeListener {

    void setOrderDetails(OrderDetailsResultModel orderDetails);

}
