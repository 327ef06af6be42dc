/*
 * Callback that delivers a list of voucher card supplier models to its implementer, extending the
 * Breeze listener base.
 */
package cn.zendatra.listener;

import cn.zendatra.model.VoucherCardSupplierModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnVoucherCardSupplierListListener extends OnBreezeListener {
    void setVoucherCardSupplierList(List<VoucherCardSupplierModel> voucherCardSupplierList);
}
