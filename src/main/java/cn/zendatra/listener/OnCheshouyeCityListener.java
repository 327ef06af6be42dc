package cn.zendatra.listener;

import cn.zendatra.model.CheshouyeProvinceModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 车首页查询城市
 */
public interface OnCheshouyeCityListener extends OnBreezeListener {
    /**
     * 获取城市列表
     *
     * @param cheshouyeProvinceModelList
     */
    void setCheshouyeCityList(List<CheshouyeProvinceModel> cheshouyeProvinceModelList);
}
