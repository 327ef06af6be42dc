/*
 * Callback contract with two independent entry points: one shop info model, and a list of shop
 * type models.
 */
package cn.zendatra.listener;

import cn.zendatra.model.BackShopInfoModel;
import cn.zendatra.model.ShopTypeModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 商家信息回调
 */
public interface OnBackShopInfoListener extends OnBreezeListener {

    void setShopInfo(BackShopInfoModel model);

    void backShopTypesList(List<ShopTypeModel> models);
}
