/*
 * Extends OnBreezeListener with one method that receives a list of
 * MerchantsSettledServerLevelModel entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.MerchantsSettledServerLevelModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnMerchantsSettledServerLevelListener extends OnBreezeListener {

    void setServerLevel(List<MerchantsSettledServerLevelModel> levelList);
}
