/*
 * Callback that delivers one user agent partner model, the same model type that the partner list
 * callback carries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserAgentPartnerModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserAgentPartnerListener extends OnBreezeListener {
    void setUserAgentPartner(UserAgentPartnerModel userAgentPartner);
}
