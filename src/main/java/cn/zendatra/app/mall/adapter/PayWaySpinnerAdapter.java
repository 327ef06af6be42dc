/*
 * Shows each payment option as one line of text, its pay name, in the platform's single-line list
 * item; the base adapter holds the list and the inflater.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.model.OrderCheckOutPayModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 支付方式列表适配器
 */
public class PayWaySpinnerAdapter extends BreezeAdapter<OrderCheckOutPayModel> {

    public PayWaySpinnerAdapter(Context context, List<OrderCheckOutPayModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in; recycled rows are simply
            // rebound below.
            convertView = getInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        TextView textView = ViewHolder.get(convertView, android.R.id.text1);
        // The text is set on every call because a recycled row still holds the name of its
        // previous position.
        textView.setText(getList().get(position).getPay_name());
        return convertView;
    }
}
