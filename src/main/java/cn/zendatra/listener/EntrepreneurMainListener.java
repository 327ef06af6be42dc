package cn.zendatra.listener;

import cn.zendatra.model.EntrepreneurDetailModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 创业
 */
public interface EntrepreneurMainListener extends OnBreezeListener {

    /**
     * 设置基础信息
     *
     * @param model
     */
    void setDitailModel(EntrepreneurDetailModel model);
}
