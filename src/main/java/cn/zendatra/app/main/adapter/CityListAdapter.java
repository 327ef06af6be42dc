/*
 * Turns each region in the list into a row whose name text fires a city callback. Each row also
 * rebuilds a CityGirdAdapter grid from the region's children, and district taps are handed to the
 * listener stored here. Both listeners must be set before rows are built, since each row and each
 * new grid adapter captures whatever listener the field holds at that moment.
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
import me.taldano.breeze.library.widget.LinearLayoutGridView;

/**
 * Lists cities by name, each row with a grid of its child regions. The grid is shown only when the
 * adapter was built with isDistrict true.
 */
public class CityListAdapter extends BreezeAdapter<RegionModel> {
    private boolean isDistrict;
    private OnCityClickListener onCityClickListener;
    private CityGirdAdapter.OnDistrictClickListener onDistrictClickListener;

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    public void setOnDistrictClickListener(CityGirdAdapter.OnDistrictClickListener onDistrictClickListener) {
        this.onDistrictClickListener = onDistrictClickListener;
    }

    public CityListAdapter(Context context, List<RegionModel> list, boolean isDistrict) {
        super(context, list);
        this.isDistrict = isDistrict;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the inflated item_city_2 layout is reused whenever the list hands
        // back an old view.
        if (convertView == null) convertView = getInflater().inflate(R.layout.item_city_2, parent, false);
        TextView textRegionName = ViewHolder.get(convertView, R.id.text_region_name);
        LinearLayoutGridView gridDistrict = ViewHolder.get(convertView, R.id.grid_district);
        textRegionName.setText(getList().get(position).getRegion_name());

        // A recycled row still holds the previous region's district views, so they are cleared
        // before the grid is refilled.
        gridDistrict.removeAllViews();
        // A region with a null child list keeps an empty grid rather than a stale one.
        if (getList().get(position).getChild() != null) {
            CityGirdAdapter adapter = new CityGirdAdapter(getContext(), getList().get(position).getChild());
            adapter.setOnDistrictClickListener(onDistrictClickListener);
            gridDistrict.setAdapter(adapter);
        }
        gridDistrict.setVisibility(View.GONE);
        // The click handler captures this row's position and passes that region's model to the
        // city listener when the name is tapped.
        textRegionName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCityClickListener.setCityClick(getList().get(position));
            }
        });
        // The final visibility rests only on the constructor flag, so every row in one adapter
        // shows or hides its grid alike.
        if (isDistrict) {
            gridDistrict.setVisibility(View.VISIBLE);
        } else {
            gridDistrict.setVisibility(View.GONE);
        }

        return convertView;
    }

    public interface OnCityClickListener {
        void setCityClick(RegionModel regionModel);
    }
}
