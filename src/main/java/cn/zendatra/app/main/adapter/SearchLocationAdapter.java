/*
 * Shows district search results as item_city rows that carry only the region name. Unlike the city
 * search list, it adds no province.
 */
package cn.zendatra.app.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.DistrictSearchModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 区县搜索结果列表
 */
public class SearchLocationAdapter extends BreezeAdapter<DistrictSearchModel> {

    public SearchLocationAdapter(Context context, List<DistrictSearchModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row skips inflation, and its text is overwritten below, so no old name
        // remains.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_city, parent, false);
        }
        TextView textRegionName = ViewHolder.get(convertView, R.id.text_region_name);
        textRegionName.setText(getList().get(position).getRegion_name());
        return convertView;
    }
}
