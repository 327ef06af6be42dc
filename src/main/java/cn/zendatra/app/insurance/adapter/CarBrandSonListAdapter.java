/*
 * Turns a List of CarBrandSonModel into item_car_name rows that each show only getName. It keeps
 * no selection state, so the rows differ only in their text.
 */
package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.CarBrandSonModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * Sub-brands (car series) of the chosen brand, one name per row.
 */
public class CarBrandSonListAdapter extends BreezeAdapter<CarBrandSonModel> {

    public CarBrandSonListAdapter(Context context, List<CarBrandSonModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is inflated only when no recycled row is given, and a reused row just gets
        // its text replaced.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_car_name, parent, false);
        }
        TextView textName = ViewHolder.get(convertView, R.id.text_name);
        textName.setText(getList().get(position).getName());
        return convertView;
    }
}
