/*
 * Callback for a paged comment list: implementers receive the comment models, the current page and
 * the page total through separate calls.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserCommentModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserCommentListListener extends OnBreezeListener {
    void setMyCommentListAdapter(List<UserCommentModel> commentList);
    void setPage(int page);
    void setPageTotal(int pageTotal);

}
