/*
 * Extends OnBreezeListener with one method that passes a single OrderStoreCouponsModel to the
 * implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.OrderStoreCouponsModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnOrderStoreCouponsListener extends OnBreezeListener {

    void setOrderStoreCoupons(OrderStoreCouponsModel storeCoupons);

}
