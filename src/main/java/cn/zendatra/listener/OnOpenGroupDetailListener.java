/*
 * Extends OnBreezeListener with one void method that receives a single OpenGroupDetailModel.
 */
package cn.zendatra.listener;

import cn.zendatra.model.OpenGroupDetailModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnOpenGroupDetailListener extends OnBreezeListener {

    void getOpenGroupDetail(OpenGroupDetailModel groupDetail);

}
