package cn.zendatra.listener;

import cn.zendatra.model.GoodsOrderReturnModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 申请退货订单实体列表回调
 */
public interface OnGoodsOrderReturnListListener extends OnBreezeListener {
    /**
     * 设置申请退货订单列表信息
     *
     * @param orderReturnList
     */
    void setGoodsOrderReturnListAdapter(List<GoodsOrderReturnModel> orderReturnList);
}
