package cn.zendatra.listener;

import cn.zendatra.model.InsuranceProjectCatModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 保险报价列表回调
 */
public interface OnCarInsuranceProjectListListener extends OnBreezeListener {
    /**
     * 设置保险报价列表
     *
     * @param projectList
     */
    void setInsuranceProjectList(List<InsuranceProjectCatModel> projectList);
}
