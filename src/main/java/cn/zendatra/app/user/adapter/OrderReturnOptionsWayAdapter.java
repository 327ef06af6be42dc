/*
 * Lists the return payment-way options with the same layout and styling rules as the return-type
 * list. The row at selectedPosition is drawn in the accent colour with the checked frame and tick
 * image, and every other row in grey with the normal frame.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.OrderReturnOptionsPayModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class OrderReturnOptionsWayAdapter extends BreezeAdapter<OrderReturnOptionsPayModel> {

    /**
     * Starts at -1, which no row position equals, so at first no option appears chosen.
     */
    private int selectedPosition = -1;

    public OrderReturnOptionsWayAdapter(Context context,
            List<OrderReturnOptionsPayModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.item_goods_properties_value, parent, false);
        }


        TextView textItem = ViewHolder.get(convertView, R.id.check_item);
        ImageView imageSelected = ViewHolder.get(convertView, R.id.image_selected);
        final OrderReturnOptionsPayModel model = getList().get(position);
        textItem.setText(model.getValue());
        // Colour, background and tick visibility are reset in both branches, because convertView
        // may come from a row that was selected.
        if (position == selectedPosition) {
            textItem.setTextColor(Color.parseColor("#08bcbb"));
            textItem.setBackgroundResource(R.drawable.shape_frame_insuance_checked);
            imageSelected.setVisibility(View.VISIBLE);
        } else {
            textItem.setTextColor(Color.parseColor("#666666"));
            textItem.setBackgroundResource(R.drawable.shape_frame_insuance_normal);
            imageSelected.setVisibility(View.GONE);
        }
        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The new value shows on screen only when rows are rebuilt, because this setter does not
     * notify the list.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
