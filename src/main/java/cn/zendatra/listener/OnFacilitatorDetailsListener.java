package cn.zendatra.listener;

import cn.zendatra.model.FacilitatorDetailsModel;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 服务商列表接口回调
 */
public interface OnFacilitatorDetailsListener extends OnBreezeListener {

    /**
     * 设置服务商详细信息
     *
     * @param facilitatorDetailsModel
     */
    void setFacilitatorDetails(FacilitatorDetailsModel facilitatorDetailsModel);
}
