/*
 * Paged callback contract: the current page, the page total and the GoodsCommentModel items reach
 * the implementer through separate calls.
 */
package cn.zendatra.listener;

import cn.zendatra.model.GoodsCommentModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

/**
 * 商品列表评论回调
 */
public interface OnGoodsCommentListListener extends OnBreezeListener {

    void setPage(int page);

    void setPageTotal(int pageTotal);

    void setCommentListAdapter(List<GoodsCommentModel> commentList);
}
