/*
 * Extends OnBreezeListener with one void method receiving a list of SerivceModel, the same element
 * type OnServiceListListener receives.
 */
package cn.zendatra.listener;

import cn.zendatra.model.SerivceModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnSimilarShopListener extends OnBreezeListener {

    void getSimilarShopList(List<SerivceModel> serivceModels);

}
