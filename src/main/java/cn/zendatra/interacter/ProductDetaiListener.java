/*
 * Extends OnBreezeListener with one callback that delivers a BackProductDetailModel to the
 * implementer.
 */
package cn.zendatra.interacter;

import cn.zendatra.model.BackProductDetailModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface ProductDetaiListener extends OnBreezeListener {

    void getProductDetailInfo(BackProductDetailModel productDetailModel);
}
