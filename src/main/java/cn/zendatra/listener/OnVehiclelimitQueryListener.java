/*
 * Callback that delivers one vehicle limit query model, the result counterpart of the vehicle
 * limit city callback.
 */
package cn.zendatra.listener;

import cn.zendatra.model.VehiclelimitQueryModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 汽车限行查询接口
 */

public interface OnVehiclelimitQueryListener extends OnBreezeListener {
    void setVehiclelimitQuery(VehiclelimitQueryModel vehiclelimitQueryModel);
}
