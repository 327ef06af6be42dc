/*
 * Extends OnBreezeListener with one method that receives a list of UsesrRebateNewModel entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UsesrRebateNewModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnRebateOrdersListener extends OnBreezeListener {

    void setRebateOrdersReslut(List<UsesrRebateNewModel> usesrRebateOrdersModels);

}
