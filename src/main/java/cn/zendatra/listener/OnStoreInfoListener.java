/*
 * Callback that delivers one store info model to its implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.StoreInfoModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnStoreInfoListener extends OnBreezeListener {
    void setStoreInfo(StoreInfoModel storeInfo);
}
