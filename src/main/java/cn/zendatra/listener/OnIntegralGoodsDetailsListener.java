/*
 * Extends OnBreezeListener with one method that passes a single IntegralGoodsDatailsModel to the
 * implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.IntegralGoodsDatailsModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnIntegralGoodsDetailsListener extends OnBreezeListener {

    void setIntegralGoodsDatails(IntegralGoodsDatailsModel datailsModel);

}
