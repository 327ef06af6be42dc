/*
 * Extends OnBreezeListener with one method that passes a single MobileCheckCodeModel to the
 * implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.MobileCheckCodeModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnMobileCheckCodeListener extends OnBreezeListener {

    void setMobileCheckCode(MobileCheckCodeModel checkCodeModel);

}
