/*
 * Callback for a paged store goods list: implementers receive the goods, the current page and the
 * page total through separate calls.
 */
package cn.zendatra.listener;

import cn.zendatra.model.StoreGoodsModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnStoreGoodsListListener extends OnBreezeListener {
    void setGoodListAdapter(List<StoreGoodsModel> goodsList);
    void setPage(int page);
    void setPageTotal(int pageTotal);

}
