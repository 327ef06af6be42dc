package cn.zendatra.listener;

import cn.zendatra.model.BackProductClassifyModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 获取在售商品列表
 */
public interface OnBackProductSaleingListener extends OnBreezeListener {

    /**
     * 获取异常商品回调
     *
     * @param model
     */
    void getBackProductList(List<BackProductClassifyModel> model);

}
