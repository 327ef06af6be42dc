/*
 * Extends OnBreezeListener with one void method that receives a list of BackProductClassifyModel
 * entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.BackProductClassifyModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnProductClassifyListener extends OnBreezeListener {

    void getProductClassifyList(List<BackProductClassifyModel> productClassifyList);

}
