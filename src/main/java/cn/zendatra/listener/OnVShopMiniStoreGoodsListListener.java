/*
 * Callback for a paged VShop mini store goods list: implementers receive the goods models, the
 * current page and the page total through separate calls.
 */
package cn.zendatra.listener;

import cn.zendatra.model.VShopMiniStoreGoodsModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnVShopMiniStoreGoodsListListener extends OnBreezeListener {
    void setGoodsListAdapter(List<VShopMiniStoreGoodsModel> vshopMiniStoreGoodsModelList);
    void setPage(int page);
    void setPageTotal(int pageTotal);
}
