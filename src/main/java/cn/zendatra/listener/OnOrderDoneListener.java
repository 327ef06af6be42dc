/*
 * Extends OnBreezeListener with one method that passes a single OrderDoneModel to the implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.OrderDoneModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnOrderDoneListener extends OnBreezeListener {
    void orderDone(OrderDoneModel orderDoneModel);
}
