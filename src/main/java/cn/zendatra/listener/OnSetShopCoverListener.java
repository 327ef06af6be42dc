/*
 * Extends OnBreezeListener with one method that receives a cover status as a String.
 */
package cn.zendatra.listener;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnSetShopCoverListener extends OnBreezeListener {

    void setCoverStatus(String coverStatus);

}
