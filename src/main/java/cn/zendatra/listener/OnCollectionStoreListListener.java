/*
 * Paged callback contract: the current page, the page total and the CollectionStoreModel items
 * reach the implementer through separate calls.
 */
package cn.zendatra.listener;

import cn.zendatra.model.CollectionStoreModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 商家列表接口回调
 */
public interface OnCollectionStoreListListener extends OnBreezeListener {
    void setPage(int page);

    void setPageTotal(int pageTotal);

    void setCollectionStoreListAdapter(List<CollectionStoreModel> storeList);
}
