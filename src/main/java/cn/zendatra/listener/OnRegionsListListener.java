/*
 * Extends OnBreezeListener with one method taking an int type plus a list of RegionModel entries;
 * the interface's constants 1, 2 and 3 name the values for type.
 */
package cn.zendatra.listener;

import cn.zendatra.model.RegionModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnRegionsListListener extends OnBreezeListener {

    int TYPE_PROVINCE = 1;
    int TYPE_CITY = 2;
    int TYPE_DISTRICT = 3;

    void setRegionsListAdapter(int type, List<RegionModel> regionModels);

}
