package cn.zendatra.listener;

import cn.zendatra.model.FacilitatorCommentModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 服务商评论回调
 */
public interface OnFacilitatorCommnetListener extends OnBreezeListener {
    /**
     * 设置服务商评论
     */
    void setFacilitatorComment(List<FacilitatorCommentModel> model);
}
