package cn.zendatra.listener;

import cn.zendatra.model.CartCalculateModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 购物车计算回调
 */
public interface OnCartCalculateListener extends OnBreezeListener {
    /**
     * 设置购物车计算回调
     *
     * @param cartCalculate
     */
    void setCartCalculate(CartCalculateModel cartCalculate);
}
