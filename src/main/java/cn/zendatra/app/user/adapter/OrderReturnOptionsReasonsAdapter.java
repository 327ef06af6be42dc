/*
 * Draws each reason as a framed text row and keeps a single selected index, -1 by default, so no
 * row starts highlighted. The list reads selectedPosition on each bind, which is why a redraw is
 * needed after setSelectedPosition.
 */
package cn.zendatra.app.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * Single-choice list of return reasons. selectedPosition -1 means nothing is selected.
 */
public class OrderReturnOptionsReasonsAdapter extends BreezeAdapter<String> {

    private int selectedPosition = -1;

    public OrderReturnOptionsReasonsAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // The layout is shared with the goods-property rows, so the ids check_item and
            // image_selected come from there.
            convertView = getInflater().inflate(R.layout.item_goods_properties_value, parent, false);
        }

        TextView textItem = ViewHolder.get(convertView, R.id.check_item);
        ImageView imageSelected = ViewHolder.get(convertView, R.id.image_selected);
        textItem.setText(getList().get(position));
        // Both branches set text colour, background and tick visibility, so a recycled row never
        // keeps the look of its previous position.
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
     * Only stores the index. The caller must redraw the list.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
