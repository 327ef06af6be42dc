package cn.zendatra.listener;

import cn.zendatra.model.CarInsuranceModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 保险购买信息
 */
public interface OnCarInsuranceListener extends OnBreezeListener {

    /**
     * 设置保险列表信息
     *
     * @param adapter
     */
    void setCarInsuranceAdapter(List<CarInsuranceModel> adapter);
}
