/*
 * Shows each sub-order of a completed order as its order number followed by a nested list of its
 * rebate goods, rendered by OrderDoneRebateAdapter. One order status held here is passed to every
 * nested adapter, so all sub-orders show the same status text.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.OrderDoneSuborderModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.widget.LinearLayoutListView;

/**
 * 订单完成Adapter
 *
 */
public class OrderDoneListAdapter extends BreezeAdapter<OrderDoneSuborderModel> {

    /**
     * Defaults to 0. It is read only when a row is bound, so a new value from setOrderStatus
     * reaches rows drawn after it is set.
     */
    private int orderStatus;

    public OrderDoneListAdapter(Context context, List<OrderDoneSuborderModel> list) {
        super(context, list);
        this.orderStatus = 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.item_order_done, parent, false);
        }

        TextView textOrderNo = ViewHolder.get(convertView, R.id.text_order_no);
        LinearLayoutListView listOrderRebate = ViewHolder.get(convertView, R.id.list_order_rebate);

        OrderDoneSuborderModel subor = getList().get(position);

        textOrderNo.setText("订单号：" + subor.getOrder_sn());
        // Removes views left by the previous sub-order on a recycled row; a fresh rebate adapter
        // is then built for this sub-order's goods.
        listOrderRebate.removeAllViews();
        OrderDoneRebateAdapter rebateAdapter = new OrderDoneRebateAdapter(getContext(), subor.getGoods_rabate());
        rebateAdapter.setOrderStatus(orderStatus);
        listOrderRebate.setAdapter(rebateAdapter);
        return convertView;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
