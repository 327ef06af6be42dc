/*
 * Callback for the user's cars: implementers receive the car model list, a notice string and a
 * default car string through separate calls.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserCarModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserCarListListener extends OnBreezeListener {
    void setUserCarListAdapter(List<UserCarModel> carList);

    void setNotice(String notice);

    void setDefaultCar(String default_car);

}
