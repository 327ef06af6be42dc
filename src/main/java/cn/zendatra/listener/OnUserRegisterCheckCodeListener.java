/*
 * Callback that passes a check code string to its implementer.
 */
package cn.zendatra.listener;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserRegisterCheckCodeListener extends OnBreezeListener {
    void setCheckCode(String checkCode);
}
