/*
 * Extends OnBreezeListener with one method that receives a list of InsurancePeopleParamsModel
 * entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.InsurancePeopleParamsModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnInsurancePeopleListListener extends OnBreezeListener {

    void setInsurancePeopleListAdapter(List<InsurancePeopleParamsModel> peopleParamsModels);

}
