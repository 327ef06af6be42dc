/*
 * Extends OnBreezeListener with one method receiving a list of MerchantsSettledServerClassModel,
 * the same element type OnMerchantsSettledServerClassListener receives.
 */
package cn.zendatra.listener;

import cn.zendatra.model.MerchantsSettledServerClassModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnMerchantsSettledServerChilderListance extends OnBreezeListener {

    void setServerChildren(List<MerchantsSettledServerClassModel> children);
}
