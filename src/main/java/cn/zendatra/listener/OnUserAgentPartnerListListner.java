/*
 * Callback that passes a list of user agent partner models to its implementer; the single-partner
 * case has its own interface.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserAgentPartnerModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserAgentPartnerListListner extends OnBreezeListener {
    void setUserAgentPartnerList(List<UserAgentPartnerModel> partnerList);
}
