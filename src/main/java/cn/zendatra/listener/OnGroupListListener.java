/*
 * Extends OnBreezeListener with one void method that receives a list of MyGroupGoodsDetailModel
 * entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.MyGroupGoodsDetailModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnGroupListListener extends OnBreezeListener {

    void getGroupList(List<MyGroupGoodsDetailModel> groupGoodsDetailList);

}
