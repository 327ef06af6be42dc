/*
 * Binds one member order per row, showing its serial number, the total split money and the set
 * money, both prefixed with ￥. A status line tells whether the order has been divided.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.VShopMemberOrderModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class VShopMemberOrderListAdapter extends BreezeAdapter<VShopMemberOrderModel> {

    public VShopMemberOrderListAdapter(Context context, List<VShopMemberOrderModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is a single row layout, so any recycled view can be reused as is.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_v_shop_member_order, parent, false);
        }

        TextView textOrderSn = ViewHolder.get(convertView, R.id.text_order_sn);
        TextView textMoneyTotal = ViewHolder.get(convertView, R.id.text_money_total);
        TextView textMoney2 = ViewHolder.get(convertView, R.id.text_money_2);
        TextView textStatus = ViewHolder.get(convertView, R.id.text_status);

        VShopMemberOrderModel order = getList().get(position);

        textOrderSn.setText(order.getOrder_sn());
        textMoneyTotal.setText("￥" + order.getTotal_split_money());
        textMoney2.setText("￥" + order.getSet_money());
        // Only the exact string "1" counts as divided. Any other value, null included, shows 未分成.
        textStatus.setText("1".equals(order.getIs_separate()) ? "已分成" : "未分成");
        return convertView;
    }
}
