/*
 * Callback contract delivering a whole list of CarBrandSonModel entries to the implementer in one
 * call.
 */
package cn.zendatra.listener;

import cn.zendatra.model.CarBrandSonModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 车型品牌子列表接口回调
 */
public interface OnCarBrandSonListListener extends OnBreezeListener {
    void setCarBrandSonListAdapter(List<CarBrandSonModel> carBrandSonList);
}
