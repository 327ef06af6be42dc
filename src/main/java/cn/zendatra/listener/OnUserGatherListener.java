/*
 * Callback that delivers one user gather model to its implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserGatherModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserGatherListener extends OnBreezeListener {
    void setUserGather(UserGatherModel userGather);

}
