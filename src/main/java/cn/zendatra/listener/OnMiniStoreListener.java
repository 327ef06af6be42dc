/*
 * Extends OnBreezeListener with one method that passes a single MiniStoreModel to the implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.MiniStoreModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnMiniStoreListener extends OnBreezeListener {

    void setMiniStoreInfo(MiniStoreModel miniStoreModel);

}
