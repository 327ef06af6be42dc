/*
 * Callback for a paged rebate list: implementers receive the rebate models, a balance total and a
 * rebate total as strings, and the current page and page total, all through separate calls.
 */
package cn.zendatra.listener;

import cn.zendatra.model.UserRebateModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserRebateListListener extends OnBreezeListener {
    void setUserRebateListAdapter(List<UserRebateModel> userRebateList);

    void setRebateBalanceTotal(String total);

    void setRebateKTotal(String rebateKTotal);

    void setPage(int page);

    void setPageTotal(int pageTotal);
}
