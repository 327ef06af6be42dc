/*
 * Callback that reports a shop image status to its implementer as a string.
 */
package cn.zendatra.listener;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnsetShopImageListener extends OnBreezeListener {
    void setImageStatus(String status);
}
