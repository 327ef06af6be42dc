/*
 * Extends OnBreezeListener with one method that receives a list of RelationsModel entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.RelationsModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnRelationsListListener extends OnBreezeListener {

    void setRelationsList(List<RelationsModel> relationsModels);

}
