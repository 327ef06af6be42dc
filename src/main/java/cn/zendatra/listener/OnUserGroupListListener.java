/*
 * Callback that passes a list of group goods detail models; although its name starts with get, the
 * method returns nothing and only receives the list.
 */
package cn.zendatra.listener;

import cn.zendatra.model.MyGroupGoodsDetailModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserGroupListListener extends OnBreezeListener {

    public void getUserGroupList(List<MyGroupGoodsDetailModel> userGroupList);
}
