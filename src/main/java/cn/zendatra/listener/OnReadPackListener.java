/*
 * Extends OnBreezeListener with one method that passes a single UserReadPackModel to the
 * implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserReadPackModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnReadPackListener extends OnBreezeListener {

    void setReadPackListener(UserReadPackModel readPackModel);

}
