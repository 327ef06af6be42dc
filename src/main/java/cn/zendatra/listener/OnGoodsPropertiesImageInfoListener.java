/*
 * Callback contract delivering a list of GoodsPropertiesImageInfoModel entries to the implementer
 * in one call.
 */
package cn.zendatra.listener;

import cn.zendatra.model.GoodsPropertiesImageInfoModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnGoodsPropertiesImageInfoListener extends OnBreezeListener {
    void setGoodsPropertiesImageInfo(List<GoodsPropertiesImageInfoModel> goodsPropertiesImageInfoModels);
}
