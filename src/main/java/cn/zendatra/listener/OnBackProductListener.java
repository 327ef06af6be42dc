package cn.zendatra.listener;

import cn.zendatra.model.BackProductDetailModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 获取商品列表回调
 */
public interface OnBackProductListener extends OnBreezeListener {

    /**
     * 获取商品列表
     *
     * @param model
     */
    void getBackProductList(List<BackProductDetailModel> model);
}
