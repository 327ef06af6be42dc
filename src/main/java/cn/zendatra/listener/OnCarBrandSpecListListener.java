/*
 * Callback contract delivering a list of CarSpecModel entries to the implementer through
 * setCarBrandSpecListAdapter.
 */
package cn.zendatra.listener;

import cn.zendatra.model.CarSpecModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 车型详细列表接口回调
 */
public interface OnCarBrandSpecListListener extends OnBreezeListener {

    void setCarBrandSpecListAdapter(List<CarSpecModel> specModels);
}
