/*
 * Extends OnBreezeListener with one method that receives a list of InsuranceHousesModel entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.InsuranceHousesModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnInsuranceHousesListListener extends OnBreezeListener {

    void setInsuranceHousesListAdapter(List<InsuranceHousesModel> housesModels);

}
