package cn.zendatra.listener;

import cn.zendatra.model.HomeMallAdModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 广告列表
 */
public interface OnAdvertisementListListener extends OnBreezeListener {
    /**
     * 显示广告列表
     *
     * @param adModels
     */
    void setAdvertisementListAdapter(List<HomeMallAdModel> adModels);

    /**
     * 设置下一次请求时间
     *
     * @param time
     */
    void setRequestLastAdvertisementTime(long time);
}
