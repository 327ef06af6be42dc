package cn.zendatra.listener;

import cn.zendatra.model.ClassifyModel;
import cn.zendatra.model.GoodsBrandModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 商品筛选菜单回调
 */
public interface OnGoodsFilterListener extends OnBreezeListener {

    /**
     * 设置分类
     *
     * @param classifies
     */
    void setGoodsClassify(List<ClassifyModel> classifies);

    /**
     * 设置品牌
     *
     * @param brandModels
     */
    void setGoodsBrand(List<GoodsBrandModel> brandModels);
}
