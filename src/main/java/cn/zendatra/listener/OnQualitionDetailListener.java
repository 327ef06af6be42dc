/*
 * Extends OnBreezeListener with one method that passes a single QualificationDetailModel to the
 * implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.QualificationDetailModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnQualitionDetailListener extends OnBreezeListener {

    void setQualition(QualificationDetailModel detailModel);

}
