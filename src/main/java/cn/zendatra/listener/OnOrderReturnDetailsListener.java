/*
 * Extends OnBreezeListener with one method that passes a single OrderReturnDetailsResultModel to
 * the implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.OrderReturnDetailsResultModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnOrderReturnDetailsListener extends OnBreezeListener {


    void setOrderReturnDetails(OrderReturnDetailsResultModel orderReturnDetails);
}
