/*
 * Extends OnBreezeListener with one method that receives a list of MerchantsSettledStoreLevelModel
 * entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.MerchantsSettledStoreLevelModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnMerchantsSettledStoreLevelListener extends OnBreezeListener {

    void setStoreLevel(List<MerchantsSettledStoreLevelModel> levelModels);

}
