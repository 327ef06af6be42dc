/*
 * Extends OnBreezeListener with one method that receives a list of PermitTypeModel entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.PermitTypeModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnPermitTypeListListener extends OnBreezeListener {

    void setPermitTypeList(List<PermitTypeModel> permitTypeList);

}
