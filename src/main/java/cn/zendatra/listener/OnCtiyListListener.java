/*
 * Callback contract that hands a list of RegionModel entries to setCityListAdapter.
 */
package cn.zendatra.listener;

import cn.zendatra.model.RegionModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 获取城市列表回调
 */
public interface OnCtiyListListener extends OnBreezeListener {

    void setCityListAdapter(List<RegionModel> regionModel);
}
