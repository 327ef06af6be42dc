/*
 * Extends OnBreezeListener with one method that receives a list of SearchCityModel entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.SearchCityModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnSearchCityListener extends OnBreezeListener {

    void setSearchCityList(List<SearchCityModel> searchCityModels);
}
