package cn.zendatra.listener;

import cn.zendatra.model.ClassifyModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 分类请求回调
 */
public interface OnClassifyListener extends OnBreezeListener {
    /**
     * 设置列表
     *
     * @param classifyList
     */
    void setClassifyListAdapter(List<ClassifyModel> classifyList);

    /**
     * 设置下一次请求时间
     *
     * @param time
     */
    void setRequestLastClassifyTime(long time);
}
