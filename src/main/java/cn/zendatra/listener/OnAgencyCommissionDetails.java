package cn.zendatra.listener;

import cn.zendatra.model.CommissionDetailsModel;
import cn.zendatra.model.CommissionPartnershipModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 代理商列表回调
 */
public interface OnAgencyCommissionDetails extends OnBreezeListener {

    /**
     * 获取合伙人信息
     *
     * @param model
     */
    void userCommissionPartnership(List<CommissionPartnershipModel> model);

    /**
     * 我的佣金
     *
     * @param model
     */
    void userCommissionDetails(CommissionDetailsModel model);
}
