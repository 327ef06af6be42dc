/*
 * Lets the user pick a vehicle-registration office from a two-level province and city list parsed
 * from the bundled asset illegal_carorg.json. getData reads the incoming office and type, fills
 * the province list, preselects the province that holds the incoming office and shows its offices.
 * Tapping a province swaps the city list in place; tapping an office sends it back under "carorg"
 * with result code RESULT_CITY, which the caller matches in onActivityResult.
 */
package cn.zendatra.app.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.TrafficViolationCityAdapter;
import cn.zendatra.app.mall.adapter.TrafficViolationProvinceAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.model.TrafficViolationCityModel;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;

/**
 * 违章查询 - 城市列表
 */
public class TrafficViolationCityActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    //Params
    private static final int RESULT_CITY = 2;

    /**
     * Office passed in by the caller under "city"; used only to choose which province starts
     * selected.
     */
    private TrafficViolationCityModel city;
    /**
     * Passed unchanged to the city adapter; the caller sends "carorg".
     */
    private String type;

    //View
    private ListView listProvince;
    private ListView listCity;

    //Adapter
    private TrafficViolationProvinceAdapter provinceAdapter;
    private TrafficViolationCityAdapter cityAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_traffic_violation_city);
        getData();
    }

    /**
     * 获取参数数据
     */
    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            city = bundle.getParcelable("city");
            type = bundle.getString("type");
        }

        // If the asset cannot be read both lists stay empty, and setCityListAdapter is never
        // reached.
        String cityString = FileUtil.readFileFromAsset(this, "illegal_carorg.json", "utf-8");

        if (cityString != null) {
            try {
                List<TrafficViolationCityModel> list
                        = JacksonUtil.json2pojo(cityString, new TypeReference<List<TrafficViolationCityModel>>() {
                });
                provinceAdapter = new TrafficViolationProvinceAdapter(this, list, "carorg");
                listProvince.setAdapter(provinceAdapter);

                // Defaults to the first province. The break leaves only the inner loop, so the
                // search continues, and if several provinces list the same office the last one
                // found is selected.
                int index = 0;
                if (city != null) {
                    for (int i = 0; i < list.size(); i++) {
                        TrafficViolationCityModel province = list.get(i);
                        // Provinces without a sub-list of offices cannot hold the incoming office
                        // and are skipped.
                        if (province.getList() == null || province.getList().isEmpty()) continue;
                        for (int j = 0; j < province.getList().size(); j++) {
                            if (city.getCarorg().equals(province.getList().get(j).getCarorg())) {
                                index = i;
                                break;
                            }
                        }
                    }
                }

                provinceAdapter.setSelectedPosition(index);
                // Redraws the province rows so the selected highlight moves; any parsing or lookup
                // error ends in the catch below, leaving the lists empty.
                provinceAdapter.notifyDataSetInvalidated();
                listProvince.setSelection(index);
                setCityListAdapter(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        listProvince = (ListView) getView(R.id.list_province);
        listCity = (ListView) getView(R.id.list_city);

        listProvince.setOnItemClickListener(this);
        listCity.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    /**
     * 设置城市列表适配器
     */
    private void setCityListAdapter(int position) {
        // provinceAdapter is null when the asset was missing or could not be parsed, so there is
        // no city list to show.
        if (provinceAdapter == null) return;
        // The city adapter is created once; later province taps reuse it with a new list rather
        // than building another.
        if (cityAdapter == null) {
            cityAdapter = new TrafficViolationCityAdapter(this,
                    provinceAdapter.getList().get(position).getList(), type);
            listCity.setAdapter(cityAdapter);
        } else {
            cityAdapter.setList(provinceAdapter.getList().get(position).getList());
            cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.list_province:
                provinceAdapter.setSelectedPosition(position);
                provinceAdapter.notifyDataSetInvalidated();
                setCityListAdapter(position);
                break;
            case R.id.list_city:
                Bundle bundle = new Bundle();
                bundle.putParcelable("carorg", cityAdapter.getList().get(position));
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // Result code 2 is what TrafficViolationActivity checks; the request code it used
                // is not consulted there.
                this.setResult(RESULT_CITY, intent);
                finish();
                break;
        }
    }
}
