/*
 * Extends OnBreezeListener with one method that receives a list of IntegralMallGoodsModel entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.IntegralMallGoodsModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnIntegralMallHotGoodsListener extends OnBreezeListener {

    void setHotGoodsListAdaper(List<IntegralMallGoodsModel> hotGoodsModels);

}
