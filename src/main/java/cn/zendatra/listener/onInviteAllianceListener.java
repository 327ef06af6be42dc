/*
 * Callback that passes a supplier id string to its implementer through getSupplierId.
 */
package cn.zendatra.listener;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface onInviteAllianceListener extends OnBreezeListener {
    void getSupplierId(String supplierId);
}
