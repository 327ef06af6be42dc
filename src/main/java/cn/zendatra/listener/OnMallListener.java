/*
 * Extends OnBreezeListener with two methods, each receiving a list: one of MallMarketModel
 * entries, the other of MallNewGoodsModel entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.MallMarketModel;
import cn.zendatra.model.MallNewGoodsModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnMallListener extends OnBreezeListener {
    void setMallMarketListAdapter(List<MallMarketModel> marketModels);

    void setMallNewGoodsListAdapter(List<MallNewGoodsModel> newGoodsModels);

}
