/*
 * Callback contract delivering a list of CarBrandModel entries to the implementer in one call.
 */
package cn.zendatra.listener;

import cn.zendatra.model.CarBrandModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 车型品牌列表接口回调
 */
public interface OnCarBrandListListener extends OnBreezeListener {

    void setCarBrandListAdapter(List<CarBrandModel> carBrandList);
}
