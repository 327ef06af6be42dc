/*
 * Callback that hands one user associate member model to its implementer, extending the Breeze
 * listener base.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserAssociateMemberModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserAssociateMemberListener extends OnBreezeListener {
    void setUserAssociateMember(UserAssociateMemberModel associateMember);
}
