/*
 * Lists provinces by RegionModel.getRegion_name in item_province rows. The row at selectedPosition
 * is painted white with teal text, and every other row is light grey with grey text.
 */
package cn.zendatra.app.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.RegionModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 省份列表，选中的省份高亮显示
 */
public class ProvinceListAdapter extends BreezeAdapter<RegionModel> {

    /**
     * Starts at -1, which matches no row index, so no province is highlighted until a caller picks
     * one.
     */
    private int selectedPosition = -1;

    public ProvinceListAdapter(Context context, List<RegionModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_province, parent, false);
        }
        TextView textRegionName = ViewHolder.get(convertView, R.id.text_region_name);
        textRegionName.setText(getList().get(position).getRegion_name());
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // highlight of the position it showed before.
        if (position == selectedPosition) {
            convertView.setBackgroundColor(Color.WHITE);
            textRegionName.setTextColor(Color.parseColor("#08bcbb"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            textRegionName.setTextColor(Color.parseColor("#666666"));
        }
        return convertView;
    }

    /**
     * 只记录位置，调用方需刷新列表
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
