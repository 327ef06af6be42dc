/*
 * Callback that delivers one user agent model to its implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserAgentModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserAgentListener extends OnBreezeListener {
    void setUserAgent(UserAgentModel userAgent);
}
