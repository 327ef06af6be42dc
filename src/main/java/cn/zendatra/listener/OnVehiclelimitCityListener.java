/*
 * Callback that hands its implementer the vehicle limit city models as a list, extending the
 * Breeze listener base.
 */
package cn.zendatra.listener;

import cn.zendatra.model.VehiclelimitCityModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 查询限行返回城市列表的接口
 */

public interface OnVehiclelimitCityListener extends OnBreezeListener {
    void setCityList(List<VehiclelimitCityModel> cityList);
}
