package cn.zendatra.listener;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 热门关键词列表回调
 */
public interface OnFacilitatorSearchKeywordHotListListener extends OnBreezeListener {
    /**
     * 设置搜索关键词列表
     *
     * @param keywordList
     */
    void setFacilitatorSearchKeywordHotListAdapter(List<String> keywordList);
}
