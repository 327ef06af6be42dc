/*
 * Callback that delivers a list of traffic violation city models to its implementer, on the Breeze
 * listener base.
 */
package cn.zendatra.listener;

import cn.zendatra.model.TrafficViolationCityModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnTrafficViolationCityListener extends OnBreezeListener {
    void setTrafficViolationCityList(List<TrafficViolationCityModel> cityList);

}
