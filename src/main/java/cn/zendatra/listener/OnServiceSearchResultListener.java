/*
 * Extends OnBreezeListener with one method that receives a list of ServiceSearchResultModel
 * entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.ServiceSearchResultModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnServiceSearchResultListener extends OnBreezeListener {

    void setServiceSearchResult(List<ServiceSearchResultModel> serviceSearchResultModelList);
}
