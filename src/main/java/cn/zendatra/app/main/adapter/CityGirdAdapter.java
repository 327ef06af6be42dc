/*
 * Fills a grid with a city's district names from RegionModel.getRegion_name and reports a tapped
 * district to the listener set through setOnDistrictClickListener. Each call to getView puts a new
 * click listener on the name text, so the callback gets the item at the position the cell shows
 * now.
 */
package cn.zendatra.app.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.RegionModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 城市下的区县表格，点击区县时回调 OnDistrictClickListener
 */
public class CityGirdAdapter extends BreezeAdapter<RegionModel> {

    /**
     * Set through setOnDistrictClickListener and called by getView's click handler, so it has to
     * be in place before a name is tapped.
     */
    private OnDistrictClickListener onDistrictClickListener;

    public CityGirdAdapter(Context context, List<RegionModel> list) {
        super(context, list);
    }

    public void setOnDistrictClickListener(OnDistrictClickListener onDistrictClickListener) {
        this.onDistrictClickListener = onDistrictClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_city_gird, parent, false);
        }
        TextView textRegionName = ViewHolder.get(convertView, R.id.text_region_name);
        textRegionName.setText(getList().get(position).getRegion_name());
        // The listener sits on the text, not on the whole cell, so only taps on the name count. It
        // is replaced on every bind, which stops a recycled cell from reporting its old position.
        textRegionName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDistrictClickListener.onDistrictClick(getList().get(position));
            }
        });
        return convertView;
    }

    public interface OnDistrictClickListener {
        void onDistrictClick(RegionModel district);
    }
}
