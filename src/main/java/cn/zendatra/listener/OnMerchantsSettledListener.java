/*
 * Extends OnBreezeListener with one method that passes a single MerchantsSettledResultModel to the
 * implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.MerchantsSettledResultModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnMerchantsSettledListener extends OnBreezeListener {

    void setMerchantsSettledResult(MerchantsSettledResultModel settledResultModel);

}
