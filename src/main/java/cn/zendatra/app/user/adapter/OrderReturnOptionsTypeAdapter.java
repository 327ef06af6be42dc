/*
 * Shows each return-type option as a checkable item. Only the row whose position equals
 * selectedPosition is highlighted with the accent colour, the checked frame and a visible tick
 * image. All other rows get the grey text and the normal frame.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.OrderReturnOptionsTypeModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class OrderReturnOptionsTypeAdapter extends BreezeAdapter<OrderReturnOptionsTypeModel> {

    /**
     * No position equals -1, so nothing is highlighted until a caller sets a selection.
     */
    private int selectedPosition = -1;

    public OrderReturnOptionsTypeAdapter(Context context,
                                     List<OrderReturnOptionsTypeModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.item_goods_properties_value, parent, false);
        }


        TextView textItem = ViewHolder.get(convertView, R.id.check_item);
        ImageView imageSelected = ViewHolder.get(convertView, R.id.image_selected);
        final OrderReturnOptionsTypeModel model = getList().get(position);
        textItem.setText(model.getValue());
        // Both branches set every styled property, so a recycled row never keeps the highlight of
        // the row it showed before.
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
     * This only stores the index. Rows show the new choice once the list redraws them, for example
     * after notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
