/*
 * Extends OnBreezeListener with one method that passes a single RebateNameModel to the
 * implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.RebateNameModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnRebateNameListener extends OnBreezeListener {

    void setRebateName(RebateNameModel rebateName);

}
