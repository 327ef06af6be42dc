/*
 * Extends OnBreezeListener with one method that passes a single LogisticsInformationModel to the
 * implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.LogisticsInformationModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnLogisticsInformationListener extends OnBreezeListener {

    void setLogisticsInformation(LogisticsInformationModel logisticsInformationModel);

}
