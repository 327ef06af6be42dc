/*
 * Draws one goods property value as a label whose style shows whether it is selected. The selected
 * flag is read from the model on each bind and is set by the value taps that
 * GoodsPropertiesAdapter handles.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.GoodsPropertiesValueModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 商品属性值适配器
 */
public class GoodsPropertiesValueAdapter extends BreezeAdapter<GoodsPropertiesValueModel> {

    /**
     * 构造行数
     *
     * @param list
     */
    public GoodsPropertiesValueAdapter(Context context, List<GoodsPropertiesValueModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_goods_properties_value, parent, false);
        }

        TextView textItem = ViewHolder.get(convertView, R.id.check_item);
        ImageView imageSelected = ViewHolder.get(convertView, R.id.image_selected);

        GoodsPropertiesValueModel value = getList().get(position);

        if (value.getFormat_price() != null && !value.getFormat_price().isEmpty() && 0 != Double.parseDouble(value.getFormat_price())) {
            textItem.setText(value.getLabel());
        } else {
            textItem.setText(value.getLabel());
        }


        // Both branches set the text color, the background and the check image, so a recycled view
        // never keeps the other state's look. Selected uses the checked frame and shows
        // image_selected; unselected uses the normal frame and hides it.
        if (value.isSelected()) {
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
}
