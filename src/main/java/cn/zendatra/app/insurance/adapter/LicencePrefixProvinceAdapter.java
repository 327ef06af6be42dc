package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.LicencePrefixModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * Provinces of the plate prefix picker, using the item_province layout like the city list. The row
 * at selectedPosition is drawn white and the others grey.
 */
public class LicencePrefixProvinceAdapter extends BreezeAdapter<LicencePrefixModel> {
    private int selectedPosition = 0;

    public LicencePrefixProvinceAdapter(Context context, List<LicencePrefixModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_province, parent, false);
        }
        TextView textRegionName = ViewHolder.get(convertView, R.id.text_region_name);
        textRegionName.setText(getList().get(position).getCity_name());
        if (selectedPosition == position) {
            convertView.setBackgroundResource(R.color.white);
        } else {
            convertView.setBackgroundResource(R.color.item_select_no);
        }
        return convertView;
    }

    /**
     * Only stores the index; the caller redraws the list.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
