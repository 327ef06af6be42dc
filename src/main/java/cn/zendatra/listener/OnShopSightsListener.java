/*
 * Extends OnBreezeListener with one method that receives a single ShopImageModel, not a list.
 */
package cn.zendatra.listener;

import cn.zendatra.model.ShopImageModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnShopSightsListener extends OnBreezeListener {

    void setImages(ShopImageModel images);
}
