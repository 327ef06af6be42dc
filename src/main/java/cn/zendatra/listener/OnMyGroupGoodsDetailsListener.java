/*
 * Extends OnBreezeListener with one void method that receives a single MyGroupGoodsDetailModel.
 */
package cn.zendatra.listener;

import cn.zendatra.model.MyGroupGoodsDetailModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnMyGroupGoodsDetailsListener extends OnBreezeListener {

    void getMyGroupGoodsDetails(MyGroupGoodsDetailModel detail);

}
