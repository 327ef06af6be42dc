/*
 * Callback that hands its implementer a list of voucher card models, extending the Breeze listener
 * base.
 */
package cn.zendatra.listener;

import cn.zendatra.model.VoucherCardModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnVoucherCardListListner extends OnBreezeListener {
  void setVoucherCardListAdapter(List<VoucherCardModel> voucherCardList);
}
