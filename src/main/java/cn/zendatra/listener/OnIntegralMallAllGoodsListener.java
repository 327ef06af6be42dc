/*
 * Extends OnBreezeListener with three methods: one receives a list of IntegralMallGoodsModel
 * entries, the other two a page total and a current page as ints.
 */
package cn.zendatra.listener;

import cn.zendatra.model.IntegralMallGoodsModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnIntegralMallAllGoodsListener extends OnBreezeListener {

    void setAllGoodsListAdaper(List<IntegralMallGoodsModel> allGoodsModels);

    void setPageTotal(int pageTotal);

    void setPage(int page);

}
