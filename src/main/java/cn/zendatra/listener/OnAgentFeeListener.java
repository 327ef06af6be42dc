/*
 * Callback contract through which a caller hands one AgentFeeModel to its implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.AgentFeeModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 分销商列表回调
 */
public interface OnAgentFeeListener extends OnBreezeListener {

    void setAgentFee(AgentFeeModel model);
}
