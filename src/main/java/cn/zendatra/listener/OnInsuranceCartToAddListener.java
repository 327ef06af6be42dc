/*
 * Extends OnBreezeListener with one method that passes a single InsuranceCartToAddResultModel to
 * the implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.InsuranceCartToAddResultModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnInsuranceCartToAddListener extends OnBreezeListener {

    void setCartToAddResult(InsuranceCartToAddResultModel cartToAddResultModel);
}
