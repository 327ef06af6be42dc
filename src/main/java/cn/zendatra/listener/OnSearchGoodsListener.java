/*
 * Extends OnBreezeListener with three methods: one receives a list of ClassifyGoodsModel entries,
 * the other two a page total and a current page as ints.
 */
package cn.zendatra.listener;

import cn.zendatra.model.ClassifyGoodsModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnSearchGoodsListener extends OnBreezeListener {

    void setGoodsList(List<ClassifyGoodsModel> classifyGoodsModels);

    void setPageTotal(int pageTotal);

    void setPage(int page);

}
