/*
 * Extends OnBreezeListener with one method that receives a list of
 * MerchantsSettledServerClassModel entries.
 */
package cn.zendatra.listener;

import cn.zendatra.model.MerchantsSettledServerClassModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnMerchantsSettledServerClassListener extends OnBreezeListener {

    void setServerClass(List<MerchantsSettledServerClassModel> classes);

}
