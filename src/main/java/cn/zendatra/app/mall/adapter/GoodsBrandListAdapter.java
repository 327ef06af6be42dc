/*
 * Draws the brand choices of the goods filter in item_goods_properties_value cells, each showing
 * getBrand_name. The cell at selectedPosition gets teal text, the checked frame and a visible
 * tick, while the others get grey text, the plain frame and a hidden tick. The index is read and
 * written from outside, and changing it redraws nothing on its own.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.GoodsBrandModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 商品筛选中的品牌表格，默认选中第一项（"全部"）
 */
public class GoodsBrandListAdapter extends BreezeAdapter<GoodsBrandModel> {

    /**
     * Zero selects the first brand as soon as the adapter is created.
     */
    private int selectedPosition = 0;

    public GoodsBrandListAdapter(Context context, List<GoodsBrandModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_goods_properties_value, parent, false);
        }

        TextView textItem = ViewHolder.get(convertView, R.id.check_item);
        ImageView imageSelected = ViewHolder.get(convertView, R.id.image_selected);

        textItem.setText(getList().get(position).getBrand_name());
        // Both branches set the text colour, the frame and the tick visibility, so a recycled cell
        // carries nothing over from a former position.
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
