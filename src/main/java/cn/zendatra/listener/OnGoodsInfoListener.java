/*
 * Callback contract that hands one GoodsInfoModel to the implementer via setGoods.
 */
package cn.zendatra.listener;

import cn.zendatra.model.GoodsInfoModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 商品详情回调
 */
public interface OnGoodsInfoListener extends OnBreezeListener {
    void setGoods(GoodsInfoModel goodsInfoModel);
}
