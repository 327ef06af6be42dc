/*
 * Lists logistics tracking entries as address lines, marking the first entry with its own
 * step-point image and every later entry with a grey one.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.OrderLogisticsModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 物流Adapter
 *
 */
public class OrderLogisticsAdapter extends BreezeAdapter<OrderLogisticsModel> {

    public OrderLogisticsAdapter(Context context, List<OrderLogisticsModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.item_mall_user_wallet, parent, false);
        }

        ImageView imageLine = ViewHolder.get(convertView, R.id.image_line);
        // The address text goes into the view with id edit_type inside the item_mall_user_wallet
        // layout.
        TextView textAddress = ViewHolder.get(convertView, R.id.edit_type);

        textAddress.setText(getList().get(position).getAddress());
        // Position 0 gets step_point and every other row step_point_hui. Both branches set an
        // image, so a recycled row never keeps the wrong marker.
        if (0 == position) {
            imageLine.setImageResource(R.drawable.step_point);
        } else {
            imageLine.setImageResource(R.drawable.step_point_hui);
        }

        return convertView;
    }

}
