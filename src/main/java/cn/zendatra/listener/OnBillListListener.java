package cn.zendatra.listener;

import cn.zendatra.model.BackBillListModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 首页单据列表回调
 */
public interface OnBillListListener extends OnBreezeListener {

    /**
     * 设置单据列表
     *
     * @param list
     */
    void setBillList(List<BackBillListModel> list);
}
