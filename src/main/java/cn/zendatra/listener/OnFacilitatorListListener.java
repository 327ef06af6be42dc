package cn.zendatra.listener;

import cn.zendatra.model.FacilitatorModel;
import cn.zendatra.model.SerivceModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 服务商列表接口回调
 */
public interface OnFacilitatorListListener extends OnBreezeListener {

    /**
     * 设置页码
     *
     * @param page
     */
    void setPage(int page);

    /**
     * 设置页数
     *
     * @param pageTotal
     */
    void setPageTotal(int pageTotal);

    /**
     * 服务商列表
     *
     * @param facilitator
     */
    void setFacilitatorList(List<FacilitatorModel> facilitator);

    /**
     * 地图模式下服务商列表
     *
     * @param facilitator
     */
    void setFacilitatorMap(List<FacilitatorModel> facilitator);

    /**
     * 服务分类
     *
     * @param sevTypeModels
     */
    void setServiceitatorList(List<SerivceModel> sevTypeModels);
}
