package cn.zendatra.listener;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 商家管理回调
 */
public interface OnBackShopManageMessageListener extends OnBreezeListener {
    /**
     * 请求提示信息
     *
     * @param message
     */
    void setMessage(String message);
}
