/*
 * Extends OnBreezeListener with one method that receives a list of InsuranceCarFrameModel entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.InsuranceCarFrameModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnInsuranceCarFrameListListener extends OnBreezeListener {

    void setOnSearchCarFrameNumAdapter(List<InsuranceCarFrameModel> carFrameModels);
}
