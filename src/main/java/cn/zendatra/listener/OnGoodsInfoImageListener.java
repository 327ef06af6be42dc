package cn.zendatra.listener;

import cn.zendatra.model.GoodsImagesModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 商品详情图片回调
 */
public interface OnGoodsInfoImageListener extends OnBreezeListener {

    /**
     * 设置图片列表
     *
     * @param imagesListAdpater
     */
    void setGoodsInfoImagesListAdpater(List<GoodsImagesModel> imagesListAdpater);
}
