/*
 * Declares the callback through which setUseHongbaoReturn delivers a UseHongbaoModel result.
 */
package cn.zendatra.model;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUseHongbaoListener extends OnBreezeListener {
    void setUseHongbaoReturn(UseHongbaoModel useHongbaoModel);
}
