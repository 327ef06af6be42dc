/*
 * Renders a List of CarSpecModel as item_car_name rows that show getName and nothing else. It
 * keeps no state of its own.
 */
package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.CarSpecModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * Car models (specs) of one series, one name per row.
 */
public class CarSpecGridAdapter extends BreezeAdapter<CarSpecModel> {

    public CarSpecGridAdapter(Context context, List<CarSpecModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_car_name, parent, false);
        }
        TextView textName = ViewHolder.get(convertView, R.id.text_name);
        // The model is read by position on every call, so the text follows whatever getList
        // returns when the row is drawn.
        textName.setText(getList().get(position).getName());
        return convertView;
    }
}
