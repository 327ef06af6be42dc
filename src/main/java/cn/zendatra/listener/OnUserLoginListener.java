/*
 * Callback that delivers a user model to its implementer through setUserInfo.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserLoginListener extends OnBreezeListener {

    public void setUserInfo(UserModel userModel);
}
