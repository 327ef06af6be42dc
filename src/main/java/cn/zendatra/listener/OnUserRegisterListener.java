/*
 * Declares no methods of its own, so implementers get only the Breeze listener base contract.
 */
package cn.zendatra.listener;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserRegisterListener extends OnBreezeListener {
}
