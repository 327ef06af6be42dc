package cn.zendatra.listener;

import cn.zendatra.model.InsuranceSupplierModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 保险公司列表回调接口
 */
public interface OnCarInsuranceSupplierListListener extends OnBreezeListener {
    /**
     * 设置保险公司列表
     *
     * @param supplierList
     */
    void setInsuranceSupplierListAdapter(List<InsuranceSupplierModel> supplierList);
}
