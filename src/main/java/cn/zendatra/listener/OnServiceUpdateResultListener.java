/*
 * Declares no methods of its own, so implementers get only what OnBreezeListener declares.
 */
package cn.zendatra.listener;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnServiceUpdateResultListener extends OnBreezeListener {
}
