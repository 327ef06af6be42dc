package cn.zendatra.listener;

import cn.zendatra.model.BackBillDetailModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 单据详情回调
 */
public interface OnBackBillDetailListener extends OnBreezeListener {

    /**
     * 设置单据详情
     *
     * @param model
     */
    void setBackBillDetails(BackBillDetailModel model);
}
