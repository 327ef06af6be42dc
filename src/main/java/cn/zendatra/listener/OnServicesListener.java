/*
 * Callback for service content, keyed by the TYPE_ constants passed to setServieces.
 */
package cn.zendatra.listener;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnServicesListener extends OnBreezeListener {

    int TYPE_CARBUTLER = 0, TYPE_ROADCOST = 1, TYPE_CARSERVICEPROVIDER = 2, TYPE_REBATEINSTRUCTIONS = 3, TYPE_CARINSURANCE = 4,TYPE_JIAMENGWEIFX = 5;

    void setServieces(int type, String content);
}
