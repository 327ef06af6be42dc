/*
 * Callback that hands its implementer a list of store category models, on top of the Breeze
 * listener base.
 */
package cn.zendatra.listener;

import cn.zendatra.model.StoreCategoriesModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnStoreCategoriesListener extends OnBreezeListener {
    void setStoreCategoriesListAdapter(List<StoreCategoriesModel> storeCategoriesList);
}
