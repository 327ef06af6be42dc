/*
 * Lists provinces on a light grey background, with the row at selectedPosition drawn white with
 * teal text. The type passed to the constructor chooses whether each row also shows the plate
 * prefix. selectedPosition is read on each bind, so the caller sets it and then redraws the list.
 */
package cn.zendatra.app.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.model.TrafficViolationCityModel;

import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;

/**
 * 违章查询省份列表适配器，选中的省份高亮显示
 */
public class TrafficViolationProvinceAdapter extends BreezeAdapter<TrafficViolationCityModel> {

	/**
	 * Only the exact value "lsprefix" changes the label; any other value, null included, shows the
	 * province name alone.
	 */
	private String type;

	/**
	 * Starts at 0, so the first row is highlighted before the user picks anything.
	 */
	private int selectedPosition = 0;

	public TrafficViolationProvinceAdapter(Context mContext, List<TrafficViolationCityModel> mList, String type) {
		super(mContext, mList);
		this.type = type;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			converView = getInflater().inflate(R.layout.item_province, parent, false);
		}

		TextView txtName = (TextView) ViewHolder.get(converView, R.id.text_region_name);

		TrafficViolationCityModel province = getList().get(position);
		if ("lsprefix".equals(type)) {
			// With the prefix on, a row reads as the plate prefix, a space, a dash, a space and
			// then the province name.
			txtName.setText(province.getLsprefix() + " - " + province.getProvince());
		} else {
			txtName.setText(province.getProvince());
		}

		// Both branches set the background and the text colour, so a recycled row never keeps the
		// highlight of its previous position.
		if (position == selectedPosition) {
			converView.setBackgroundColor(Color.WHITE);
			txtName.setTextColor(Color.parseColor("#08bcbb"));
		} else {
			converView.setBackgroundColor(Color.parseColor("#f2f2f2"));
			txtName.setTextColor(Color.parseColor("#333333"));
		}
		return converView;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Only stores the index; the list is not redrawn here.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}
