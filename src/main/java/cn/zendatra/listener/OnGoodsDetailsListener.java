package cn.zendatra.listener;

import cn.zendatra.model.GoodsDetailsModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 商品详情回调
 */
public interface OnGoodsDetailsListener extends OnBreezeListener {

    /**
     * 获取商品详情
     */
    void setGoodsDetails(GoodsDetailsModel model);

}
