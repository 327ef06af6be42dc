/*
 * Shows each region as one row of the item_region layout, with only the region name bound; the
 * base adapter holds the list and the inflater.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.RegionModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 省市区列表适配器
 */
public class RegionListAdapter extends BreezeAdapter<RegionModel> {

    public RegionListAdapter(Context context, List<RegionModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in; recycled rows are simply
            // rebound below.
            convertView = getInflater().inflate(R.layout.item_region, parent, false);
        }

        TextView textName = ViewHolder.get(convertView, R.id.text_region_name);
        // Only the name is bound, so any other view in item_region keeps its layout defaults.
        textName.setText(getList().get(position).getRegion_name());
        return convertView;
    }
}
