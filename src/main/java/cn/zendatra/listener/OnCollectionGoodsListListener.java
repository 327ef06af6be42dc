/*
 * Paged callback contract: the current page, the page total and the CollectionGoodsModel items
 * reach the implementer through separate calls.
 */
package cn.zendatra.listener;

import cn.zendatra.model.CollectionGoodsModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 产品列表接口回调
 */
public interface OnCollectionGoodsListListener extends OnBreezeListener {

    void setPage(int page);

    void setPageTotal(int pageTotal);

    void setCollectionGoodsListAdapter(List<CollectionGoodsModel> goodsList);
}
