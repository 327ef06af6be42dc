/*
 * Extends OnBreezeListener with one method that receives a list of ServiceCategoryModel entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.ServiceCategoryModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnSericeCategoryListener extends OnBreezeListener {

    void setServiceCategory(List<ServiceCategoryModel> categories);

}
