/*
 * Lists licence prefix entries in the province row layout, one per row, as the plate id followed
 * by the city name.
 */
package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.LicencePrefixModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class LicencePrefixCityAdapter extends BreezeAdapter<LicencePrefixModel> {

    public LicencePrefixCityAdapter(Context context, List<LicencePrefixModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_province, parent, false);
        }

        TextView textRegionName = ViewHolder.get(convertView, R.id.text_region_name);

        // An entry with plat_id "A" and city_name "X" shows "A - X".
        textRegionName.setText(getList().get(position).getPlat_id() + " - " + getList().get(position).getCity_name());
        return convertView;
    }
}
