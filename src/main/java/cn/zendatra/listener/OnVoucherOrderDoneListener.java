/*
 * Callback that delivers one voucher order model to its implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.VoucherOrderModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnVoucherOrderDoneListener extends OnBreezeListener {
    void setVoucherOrderDone(VoucherOrderModel voucherOrder);
}
