/*
 * Extends OnBreezeListener with three methods: one receives a list of UserMessageModel entries,
 * the other two the current page and page total as ints.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserMessageModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnMsgListListener extends OnBreezeListener {

    void setMsgListAdapter(List<UserMessageModel> data);

    void setPage(int page);

    void setPageTotal(int pageTotal);

}
