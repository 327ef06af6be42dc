/*
 * Formats the rows of a traffic violation city list, choosing the text by the type string given to
 * the constructor. For "lsprefix", a province entry shows its prefix, a dash and the province, and
 * a city entry shows the prefix plus number, a dash and the city. For "carorg", a province shows
 * its name, with a whole-province suffix when it has sub-items, and a city shows its name. Any
 * other type leaves the row text as it was.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.TrafficViolationCityModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

public class TrafficViolationCityAdapter extends BreezeAdapter<TrafficViolationCityModel> {

	/**
	 * Stays the same for the adapter's lifetime and is compared with equals, so a null type
	 * matches neither branch.
	 */
	private String type;

	public TrafficViolationCityAdapter(Context mContext, List<TrafficViolationCityModel> mList, String type) {
		super(mContext, mList);
		this.type = type;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			converView = getInflater().inflate(R.layout.item_city, parent, false);
		}

		TextView txtName = (TextView) ViewHolder.get(converView, R.id.text_region_name);

		TrafficViolationCityModel city = getList().get(position);
		if ("lsprefix".equals(type)) {
			// A non-empty province marks a province-level entry; otherwise the city fields are
			// shown.
			if (city.getProvince() != null && !city.getProvince().isEmpty()) {
				txtName.setText(city.getLsprefix() + " - " + city.getProvince());
			} else {
				txtName.setText(city.getLsprefix() + city.getLsnum() + " - " + city.getCity());
			}
		} else if ("carorg".equals(type)) {
			if (city.getProvince() != null && !city.getProvince().isEmpty()) {
				// A province that has a non-empty sub-list is labelled as the whole province; a
				// province without one shows just its name.
				if (city.getList() != null && !city.getList().isEmpty()) {
					txtName.setText(city.getProvince() + "全省");
				} else {
					txtName.setText(city.getProvince());
				}
			} else {
				txtName.setText(city.getCity());
			}
		}
		return converView;
	}
}
