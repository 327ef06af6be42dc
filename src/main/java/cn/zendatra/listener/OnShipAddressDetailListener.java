/*
 * Extends OnBreezeListener with one method that passes a single BackShipAddressDetailModel to the
 * implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.BackShipAddressDetailModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnShipAddressDetailListener extends OnBreezeListener {

    void setShipAddressDetail(BackShipAddressDetailModel detailModel);

}
