/*
 * Callback contract through which a caller hands one AgentAllModel to its implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.AgentAllModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 全店分销列表回调
 */
public interface OnAgentAllListener extends OnBreezeListener {

    void setAgentAll(AgentAllModel model);
}
