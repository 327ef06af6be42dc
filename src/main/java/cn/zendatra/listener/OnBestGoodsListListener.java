package cn.zendatra.listener;

import cn.zendatra.model.BestGoodsModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 首页推荐商品列表
 */
public interface OnBestGoodsListListener extends OnBreezeListener {
    /**
     * 设置下一次请求时间
     *
     * @param time
     */
    void setRequestLastBestGoodsTime(long time);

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
     * 设置列表
     *
     * @param goodsList
     */
    void setBestGoodsListAdapter(List<BestGoodsModel> goodsList);
}
