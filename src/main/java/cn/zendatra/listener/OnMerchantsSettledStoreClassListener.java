/*
 * Extends OnBreezeListener with one method that receives a list of MerchantsSettledStoreClassModel
 * entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.MerchantsSettledStoreClassModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnMerchantsSettledStoreClassListener extends OnBreezeListener {

    void setStoreClass(List<MerchantsSettledStoreClassModel> classes);

}
