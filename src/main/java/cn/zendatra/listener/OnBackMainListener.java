/*
 * Callback contract delivering a BackMainModel to the implementer through setBackMain.
 */
package cn.zendatra.listener;

import cn.zendatra.model.BackMainModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 钱包
 */
public interface OnBackMainListener extends OnBreezeListener {

    void setBackMain(BackMainModel model);
}
