package cn.zendatra.listener;

import cn.zendatra.model.ClassifyGoodsModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 商品列表回调
 */
public interface OnGoodsListListener extends OnBreezeListener {
    /**
     * 设置页码
     *
     * @param page
     */
    void setPage(int page);

    /**
     * 设置页数量
     *
     * @param pageTotal
     */
    void setPageTotal(int pageTotal);

    /**
     * 设置商品列表
     *
     * @param goodsList
     */
    void setGoodListAdapter(List<ClassifyGoodsModel> goodsList);
}
