package cn.zendatra.listener;

import cn.zendatra.model.GoodsRebateModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 获取返利信息
 */
public interface OnGoodsRebateListener extends OnBreezeListener {

    /**
     * 获取返利信息
     *
     * @param model
     */
    void setGoodsRebate(List<GoodsRebateModel> model);
}
