/*
 * Callback contract delivering a list of GoodsPropertiesModel entries to the implementer in one
 * call.
 */
package cn.zendatra.listener;

import cn.zendatra.model.GoodsPropertiesModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnGoodsPropertiesInfoListener extends OnBreezeListener {
    void setGoodsPropertiesInfo(List<GoodsPropertiesModel> goodsPropertiesModels);
}
