/*
 * Draws the category choices of the goods filter in the same item_goods_properties_value cells as
 * the brand choices, each showing ClassifyModel.getName. The cell at selectedPosition gets teal
 * text, the checked frame and a visible tick, and all others get grey text, the plain frame and no
 * tick. Callers read and set the index through the getter and setter and must redraw the list
 * themselves.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.ClassifyModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 商品筛选中的分类列表，selectedPosition 为 -1 时没有选中项
 */
public class GoodsClassfiyAdapter extends BreezeAdapter<ClassifyModel> {

    /**
     * Unlike the brand list, this adapter starts with nothing selected. -1 equals no position, so
     * every cell starts plain.
     */
    private int selectedPosition = -1;

    public GoodsClassfiyAdapter(Context context, List<ClassifyModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_goods_properties_value, parent, false);
        }

        TextView textItem = ViewHolder.get(convertView, R.id.check_item);
        ImageView imageSelected = ViewHolder.get(convertView, R.id.image_selected);

        textItem.setText(getList().get(position).getName());
        // All three looks are set in both branches, which resets recycled cells.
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

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
