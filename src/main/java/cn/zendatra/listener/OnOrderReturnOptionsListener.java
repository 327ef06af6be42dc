/*
 * Extends OnBreezeListener with one method that passes a single OrderReturnOptionsResultModel to
 * the implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.OrderReturnOptionsResultModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnOrderReturnOptionsListener extends OnBreezeListener {


    void setOrderReturnOptions(OrderReturnOptionsResultModel orderReturnOptions);

}
