/*
 * Shows city search hits in item_city rows, each as a single line made from the city name and its
 * province name.
 */
package cn.zendatra.app.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.SearchCityModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 城市搜索结果：城市 - 省份
 */
public class SearchCityListAdapter extends BreezeAdapter<SearchCityModel> {

    public SearchCityListAdapter(Context context, List<SearchCityModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_city, parent, false);
        }
        TextView textRegionName = ViewHolder.get(convertView, R.id.text_region_name);
        SearchCityModel city = getList().get(position);
        // For example, city A in province B shows as "A - B". A null name shows as the text null,
        // because string concatenation turns null into "null".
        textRegionName.setText(city.getRegion_name() + " - " + city.getRegion_name_province());
        return convertView;
    }
}
