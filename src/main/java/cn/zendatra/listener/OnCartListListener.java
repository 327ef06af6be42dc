package cn.zendatra.listener;

import cn.zendatra.model.CartStoreModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 购物车列表回调
 */
public interface OnCartListListener extends OnBreezeListener {
    /**
     * 设置适配器
     *
     * @param cartStores
     */
    void setCartListAdpater(List<CartStoreModel> cartStores);
}
