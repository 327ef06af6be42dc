/*
 * Extends OnBreezeListener with one void method that receives a single GroupOrderModel.
 */
package cn.zendatra.listener;

import cn.zendatra.model.GroupOrderModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnPostGroupListener extends OnBreezeListener {

     void getPostGroupResult(GroupOrderModel result);

}
