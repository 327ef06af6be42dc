/*
 * Extends OnBreezeListener with one method that receives a list of OrderCheckOutStoreModel
 * entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.OrderCheckOutStoreModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnOrderCheckOutGoodsListener extends OnBreezeListener {

    void setOrderCheckStoreList(List<OrderCheckOutStoreModel> stores);
}
