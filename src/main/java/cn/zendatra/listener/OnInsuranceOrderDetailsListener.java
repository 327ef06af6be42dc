/*
 * Extends OnBreezeListener with one method that passes a single InsuranceOrderDetailsModel to the
 * implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.InsuranceOrderDetailsModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnInsuranceOrderDetailsListener extends OnBreezeListener {

    void setOrderDetails(InsuranceOrderDetailsModel orderDetailsModel);
}
