package cn.zendatra.listener;

import cn.zendatra.model.InsurancePeopleModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 车辆保险选择投保人接口回调
 */
public interface OnCarInsurancePeopleListListener extends OnBreezeListener {

    /**
     * 设置联系人列表
     *
     * @param peopleList
     */
    void setPeopleList(List<InsurancePeopleModel> peopleList);
}
