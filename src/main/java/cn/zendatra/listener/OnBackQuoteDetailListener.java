/*
 * Callback contract that hands a BackQuoteDetailModel to the implementer through setQuoteDetail.
 */
package cn.zendatra.listener;

import cn.zendatra.model.BackQuoteDetailModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 报价详情回调
 */
public interface OnBackQuoteDetailListener extends OnBreezeListener {

    void setQuoteDetail(BackQuoteDetailModel model);
}
