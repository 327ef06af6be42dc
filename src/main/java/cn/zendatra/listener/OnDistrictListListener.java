/*
 * Callback contract delivering a list of DistrictSearchModel results through
 * OnSearchLocationModel.
 */
package cn.zendatra.listener;

import cn.zendatra.model.DistrictSearchModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnDistrictListListener extends OnBreezeListener {

    void OnSearchLocationModel(List<DistrictSearchModel> districtList);
}
