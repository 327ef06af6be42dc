/*
 * Extends OnBreezeListener with one method that receives a list of String distances.
 */
package cn.zendatra.listener;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnMerchantsSettledSeverDistanceListance extends OnBreezeListener {

    void setServerDistance(List<String> distances);
}
