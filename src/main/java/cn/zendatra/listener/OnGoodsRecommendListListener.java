/*
 * Extends OnBreezeListener with one method that hands an implementer a list of GoodsRecommendModel
 * items.
 */
package cn.zendatra.listener;

import cn.zendatra.model.GoodsRecommendModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnGoodsRecommendListListener extends OnBreezeListener {

    void setGoodsRecommendListAdapter(List<GoodsRecommendModel> data);

}
