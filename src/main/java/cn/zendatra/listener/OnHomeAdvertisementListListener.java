/*
 * Extends OnBreezeListener with two methods: one receives a list of HomeAdvertisementImagesModel
 * entries, the other a request time as a long.
 */
package cn.zendatra.listener;

import cn.zendatra.model.HomeAdvertisementImagesModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnHomeAdvertisementListListener extends OnBreezeListener {
    void setHomeAdvertisementListAdapter(List<HomeAdvertisementImagesModel> data);

    void setRequestLastAdvertisementTime(long requestTime);

}
