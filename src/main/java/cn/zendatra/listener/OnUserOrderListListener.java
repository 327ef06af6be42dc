/*
 * Callback for a paged order list: implementers receive the order models, the current page and the
 * page total through separate calls.
 */
package cn.zendatra.listener;

import cn.zendatra.model.OrderModel;

import java.util.List;

import me.taldano.breeze.library.base.OnBreezeListener;

public interface OnUserOrderListListener extends OnBreezeListener {
    public void setOrderListAdapter(List<OrderModel> orderList);
    public void setPage(int page);
    public void setPageTotal(int pageTotal);
}
