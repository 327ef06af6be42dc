/*
 * Callback contract that passes a single int type value to whoever implements it.
 */
package cn.zendatra.listener;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnAddGoodsClassifyListener extends OnBreezeListener {
    /**
     * 通知页面跳转
     *
     * @param type
     */
    void setType(int type);
}
