/*
 * Lets the user pick a licence-plate prefix from a two-level list: provinces parsed from a bundled
 * JSON asset on the left, and the chosen province's children on the right. onCreate must run
 * initView before getData, because getData fills the two ListViews that initView looks up. Tapping
 * a province swaps the city list through setCityAdapter. Tapping a city returns that city's
 * plat_id under the key "prefix" and closes the screen.
 */
package cn.zendatra.app.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.insurance.adapter.LicencePrefixCityAdapter;
import cn.zendatra.app.insurance.adapter.LicencePrefixProvinceAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.model.LicencePrefixModel;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.LogUtil;

public class SelectLicencePrefixActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	/**
	 * Sent as the result code, not as a request code, so the caller recognises this answer by
	 * checking that resultCode equals 1.
	 */
	private static final int RESULT_LICENCE_PREFIX = 1;

	private LicencePrefixProvinceAdapter provinceAdapter;

	private LicencePrefixCityAdapter cityAdapter;

	private ListView listProvince;

	private ListView listCity;

	// 默认选择的车牌号
	private String prefix;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.activity_select_car_no_prefix);
		getData();
	}

	/**
	 * The incoming "prefix" extra, if there is one, decides which province starts selected. Any
	 * read or parse failure is caught below and leaves both lists without adapters.
	 */
	private void getData() {
		Bundle bundle = getExtras();
		if (bundle != null) {
			prefix = bundle.getString("prefix");
			LogUtil.error(prefix);
		}

		//获取车牌号json数据
		String prefixString = FileUtil.readFileFromAsset(this, "license_prefix.json", "utf-8");
		try {
			List<LicencePrefixModel> list = JacksonUtil.json2pojo(prefixString,
					new TypeReference<List<LicencePrefixModel>>() {
					});
			provinceAdapter = new LicencePrefixProvinceAdapter(this, list);
			listProvince.setAdapter(provinceAdapter);
			int index = 0;
			// Picks the first province whose plat_id occurs anywhere in the prefix. For example,
			// prefix "X1" against ids ["Y","X"] stops at index 1. A null, empty or unmatched
			// prefix keeps index 0.
			if (prefix != null && !prefix.isEmpty()) {
				for (int i = 0; i < list.size(); i++) {
					LicencePrefixModel province = list.get(i);
					if (prefix.contains(province.getPlat_id())) {
						index = i;
						break;
					}
				}
			}
			provinceAdapter.setSelectedPosition(index);
			provinceAdapter.notifyDataSetInvalidated();
			listProvince.setSelection(index);
			setCityAdapter(index);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the city adapter on first use and afterwards only swaps its list, so listCity keeps
	 * one adapter. An index at or beyond the province count is ignored.
	 */
	private void setCityAdapter(int index) {
		if (provinceAdapter != null && provinceAdapter.getCount() > index) {
			if (cityAdapter == null) {
				cityAdapter = new LicencePrefixCityAdapter(this,
						provinceAdapter.getList().get(index).getChildren());
				listCity.setAdapter(cityAdapter);
			} else {
				cityAdapter.setList(provinceAdapter.getList().get(index).getChildren());
				cityAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void initView(int layoutID) {
		super.initView(layoutID);

		getView(R.id.ib_back).setOnClickListener(this);
		TextView textTitle = getView(R.id.tv_title);
		textTitle.setText(getTitle());

		listProvince = getView(R.id.list_province);
		listCity = getView(R.id.list_city);
		listProvince.setOnItemClickListener(this);
		listCity.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both lists share this listener, so the parent's id decides whether a tap changes the
		// province or commits a city and ends the screen.
		switch (parent.getId()) {
			case R.id.list_province:
				if (provinceAdapter != null) {
					provinceAdapter.setSelectedPosition(position);
					provinceAdapter.notifyDataSetInvalidated();
					setCityAdapter(position);
				}
				break;
			case R.id.list_city:
				Bundle bundle = new Bundle();
				bundle.putString("prefix", cityAdapter.getList().get(position).getPlat_id());
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_LICENCE_PREFIX, intent);
				finish();
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ib_back:
				finish();
				break;
		}
	}

}
