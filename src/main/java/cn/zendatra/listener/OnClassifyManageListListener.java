package cn.zendatra.listener;

import cn.zendatra.model.BackTypeMainModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 分类列表回调
 */
public interface OnClassifyManageListListener extends OnBreezeListener {
    /**
     * 设置数据模型
     *
     * @param classifyList
     */
    void setClassifyModel(List<BackTypeMainModel> classifyList);
}
