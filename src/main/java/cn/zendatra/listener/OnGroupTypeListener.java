/*
 * Extends OnBreezeListener with one void method that receives a list of GroupTypeModel entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.GroupTypeModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnGroupTypeListener extends OnBreezeListener {

    void getGroupTypeList(List<GroupTypeModel> groupTypes);

}
