package cn.zendatra.listener;

import cn.zendatra.model.FacilitatorSevTypeModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 服务列表反馈
 */
public interface OnFacilitatorServiceListener extends OnBreezeListener {

    /**
     * 设置服务列表
     *
     * @param sevTypeList
     */
    void setFacilitatorServiceList(List<FacilitatorSevTypeModel> sevTypeList);
}
