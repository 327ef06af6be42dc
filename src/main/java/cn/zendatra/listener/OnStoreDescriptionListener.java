/*
 * Callback that delivers one store description model to its implementer, extending the Breeze
 * listener base.
 */
package cn.zendatra.listener;

import cn.zendatra.model.StoreDescriptionModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnStoreDescriptionListener extends OnBreezeListener {
    void setStoreDescription(StoreDescriptionModel storeDescription);
}
