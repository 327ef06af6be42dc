/*
 * Callback that hands one traffic violation query result, typed as JisuapiResultQueryModel, to its
 * implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.JisuapiResultQueryModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnTrafficViolationResultListener extends OnBreezeListener {
    void setTrafficViolationQueryResult(JisuapiResultQueryModel queryResult);
}
