/*
 * Callback that passes a list of recommended store goods models to its implementer, extending the
 * Breeze listener base.
 */
package cn.zendatra.listener;

import cn.zendatra.model.StoreRecommendGoodsModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnStoreRecommendGoodsListener extends OnBreezeListener {
    void setStoreRecommendGoodsList(List<StoreRecommendGoodsModel> goodsList);
}
