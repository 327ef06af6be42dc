/*
 * Extends OnBreezeListener with three methods: one receives a list of SearchStoreInfoModel
 * entries, the other two a page total and a current page as ints.
 */
package cn.zendatra.listener;

import cn.zendatra.model.SearchStoreInfoModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnSearchStoreListener extends OnBreezeListener {

    void setStoreList(List<SearchStoreInfoModel> searchStoreInfoModels);

    void setPageTotal(int pageTotal);

    void setPage(int page);

}
