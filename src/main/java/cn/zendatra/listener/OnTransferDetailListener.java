/*
 * Callback that delivers one VShop transfer detail info model, the single-item counterpart of the
 * transfer detail list callback.
 */
package cn.zendatra.listener;

import cn.zendatra.model.VShopTransferDetailInfoModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnTransferDetailListener extends OnBreezeListener {
    void setTransferDetail(VShopTransferDetailInfoModel transferDetail);
}
