package cn.zendatra.listener;

import cn.zendatra.model.BackOrdersModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 订单列表回调
 */
public interface OnBackOrdersListener extends OnBreezeListener {

    /**
     * 设置订单详情
     *
     * @param model
     */
    void setBackOrderItems(List<BackOrdersModel> model);
}
