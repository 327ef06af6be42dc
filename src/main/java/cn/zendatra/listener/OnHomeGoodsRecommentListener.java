/*
 * Extends OnBreezeListener with one method that receives a list of HomeGoodsRecommentModel
 * entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.HomeGoodsRecommentModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnHomeGoodsRecommentListener extends OnBreezeListener {

    void setHomeGoodsRecomment(List<HomeGoodsRecommentModel> goodsRecomments);

}
