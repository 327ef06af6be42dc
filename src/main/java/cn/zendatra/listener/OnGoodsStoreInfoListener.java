/*
 * Extends OnBreezeListener with one method that passes a single GoodsStoreModel to the
 * implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.GoodsStoreModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnGoodsStoreInfoListener extends OnBreezeListener {

    void setStoreInfo(GoodsStoreModel storeInfo);
}
