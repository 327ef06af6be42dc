/*
 * Extends OnBreezeListener with one method that passes a single GroupGoodsDetailModel to the
 * implementer.
 */
package cn.zendatra.listener;

import cn.zendatra.model.GroupGoodsDetailModel;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnGroupGoodsDetailListener extends OnBreezeListener {

    void setGroupGoodsDetailListener(GroupGoodsDetailModel groupGoodsDetail);

}
