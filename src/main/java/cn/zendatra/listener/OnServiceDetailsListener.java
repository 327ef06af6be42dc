/*
 * Extends OnBreezeListener with one method that passes a single ServiceDetailModel to the
 * implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.ServiceDetailModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnServiceDetailsListener extends OnBreezeListener {

    void setServiceDetails(ServiceDetailModel detailModel);

}
