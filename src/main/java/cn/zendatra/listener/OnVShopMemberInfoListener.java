/*
 * Callback for VShop member data: member info arrives as one model, and the member order list
 * arrives through a separate method.
 */
package cn.zendatra.listener;

import cn.zendatra.model.VShopMemberInfoModel;
import cn.zendatra.model.VShopMemberOrderModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnVShopMemberInfoListener extends OnBreezeListener {

    public void setMemberInfo(VShopMemberInfoModel vShopMemberInfo);

    public void setOrderList(List<VShopMemberOrderModel> orderList);
}
