/*
 * Shows the user's warehouse addresses with a single-select checkbox and edit buttons. The
 * constructor parses the bundled region.json into a province, city and district tree. getView uses
 * this tree to turn each house's province, city and district into one region name and stores it
 * back on the model with setRegion. Checking a box clears the selected flag on every house, marks
 * this one and redraws. Either edit control opens InsuranceHousesEditActivity with the house.
 */
package cn.zendatra.app.insurance.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.insurance.activity.InsuranceHousesEditActivity;
import cn.zendatra.model.InsuranceHousesModel;
import cn.zendatra.model.RegionModel;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.base.BreezeAdapter;
import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

public class InsuranceHousesAdapter extends BreezeAdapter<InsuranceHousesModel> {

	/**
	 * Stays null if region.json fails to parse, and getView then skips the region text.
	 */
	private List<RegionModel> regionList;

	public InsuranceHousesAdapter(Context context, List<InsuranceHousesModel> list) {
		super(context, list);
		//从asset中获取region.json的数据
		String regionString = FileUtil.readFileFromAsset(context, "region.json", "utf-8");
		try {
			regionList = JacksonUtil.json2pojo(regionString,
					new TypeReference<List<RegionModel>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.item_insurance_houses, parent,
					false);
		}

		final TextView textRegion = ViewHolder.get(convertView, R.id.text_distance);
		TextView textAddress = ViewHolder.get(convertView, R.id.edit_address);
		CheckBox checkSelect = ViewHolder.get(convertView, R.id.check_select);

		final InsuranceHousesModel house = getList().get(position);

		//显示库房地址Region
		if (regionList != null && !regionList.isEmpty()) {
			// These probe models hold only the house's codes with an empty name, and they are
			// compared with RegionModel.equals against the entries at each level.
			RegionModel cacheProvince = new RegionModel(house.getProvince(),"");
			RegionModel cacheCity = new RegionModel(house.getCity(),"");
			RegionModel cacheDistrict = new RegionModel(house.getDistrict(),"");
			// Each level falls back to its first entry when nothing matches. For example, an
			// unknown province code yields the first province, and the city search then runs
			// within that province.
			int index = 0;
			for (int i = 0; i < regionList.size(); i++) {
				if (cacheProvince.equals(regionList.get(i))) {
					index = i;
					break;
				}
			}
			RegionModel province = regionList.get(index);
			List<RegionModel> cityList = regionList.get(index).getChild();
			index = 0;
			for (int i = 0; i < cityList.size(); i++) {
				if (cacheCity.equals(cityList.get(i))) {
					index = i;
					break;
				}
			}
			RegionModel city = cityList.get(index);
			List<RegionModel> districtList = cityList.get(index).getChild();
			// A city without districts stands in as its own district, so the region name ends with
			// the city name twice. For example, province "P" and city "C" give "PCC".
			if (districtList == null || districtList.isEmpty()) {
				districtList = new ArrayList<RegionModel>();
				districtList.add(cityList.get(index));
			}
			index = 0;
			for (int i = 0; i < districtList.size(); i++) {
				if (cacheDistrict.equals(districtList.get(i))) {
					index = i;
					break;
				}
			}
			RegionModel district = districtList.get(index);
			house.setRegion(province.getRegion_name() + city.getRegion_name() + district.getRegion_name());
			textRegion.setText(house.getRegion());
		}

		textAddress.setText(house.getAssets_access());

		// 复用的视图可能还带着上一条数据的监听，先移除再设置选中状态
		checkSelect.setOnCheckedChangeListener(null);
		checkSelect.setChecked(house.isSelected());
		checkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// Only a check changes the models, and unchecking a box leaves them as they are.
				// After a check, exactly one house is selected and the redraw shows that.
				if (isChecked) {
					//把所有地址都设为false
					for (InsuranceHousesModel model : getList()) {
						model.setSelected(false);
					}
					house.setSelected(true);
					notifyDataSetChanged();
				}
			}
		});

		// Both the edit row and its icon open the editor for the same house, with "isNew" set to
		// false.
		ViewHolder.get(convertView, R.id.lay_edit).setOnClickListener(new EditHouseOnClickListener(house));
		ViewHolder.get(convertView, R.id.image_edit).setOnClickListener(new EditHouseOnClickListener(house));
		return convertView;
	}

	private class EditHouseOnClickListener implements View.OnClickListener{

		private InsuranceHousesModel house;

		public EditHouseOnClickListener(InsuranceHousesModel house) {
			this.house = house;
		}

		@Override
		public void onClick(View view) {
			if (house != null) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("isNew", false);
				bundle.putParcelable("house", house);
				openActivity(InsuranceHousesEditActivity.class, bundle);
			}
		}
	}
}
