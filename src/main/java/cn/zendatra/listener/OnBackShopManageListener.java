/*
 * Callback contract that hands one BackShopManageInfoModel to the implementer via
 * setBackShopManageInfo.
 */
package cn.zendatra.listener;

import cn.zendatra.model.BackShopManageInfoModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 商家管理回调
 */
public interface OnBackShopManageListener extends OnBreezeListener {
    void setBackShopManageInfo(BackShopManageInfoModel model);
}
