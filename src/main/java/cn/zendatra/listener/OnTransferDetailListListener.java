/*
 * Callback that passes a list of VShop transfer detail models to its implementer, extending the
 * Breeze listener base.
 */
package cn.zendatra.listener;

import cn.zendatra.model.VShopTransferDetailModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnTransferDetailListListener extends OnBreezeListener {
    void setTransferDetailListAdapter(List<VShopTransferDetailModel> transferDetailList);
}
