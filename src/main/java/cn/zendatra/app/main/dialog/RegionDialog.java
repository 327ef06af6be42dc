/*
 * Wraps a Dialog holding three lists for a province, city and district cascade. show loads
 * provinces from cache, or through AddressInteracter when the cache is empty. It also requests
 * child lists for any regions given through setRegions. Results come back through the
 * OnRegionsListListener callbacks into setRegionsListAdapter. Picking a province or city clears
 * the levels below it and fetches the next one. Picking a district hands all three to the choice
 * listener and closes. A chosen city whose district fetch reports no data is handed on with a null
 * district.
 */
package cn.zendatra.app.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.RegionListAdapter;
import cn.zendatra.interacter.AddressInteracter;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.listener.OnRegionsListListener;
import cn.zendatra.model.RegionModel;

import java.util.List;

public class RegionDialog implements OnRegionsListListener, AdapterView.OnItemClickListener {
    private Dialog dialog;
    private TextView textProvince, textCity, textDistrict;
    private ListView listProvince, listCity, listDistrict;
    private RegionListAdapter provinceAdapter, cityAdapter, districtAdapter;
    /**
     * Set only after the user taps a city during this showing. It keeps a no-district result from
     * a preset city at show time from auto-closing the dialog.
     */
    private boolean choose = false;
    private OnRegionsChoiceListener onRegionsChoiceListener;

    private RegionModel province;
    private RegionModel city;
    private RegionModel district;
    private Activity activity;
    private int type;

    public void setOnRegionsChoiceListener(OnRegionsChoiceListener onRegionsChoiceListener) {
        this.onRegionsChoiceListener = onRegionsChoiceListener;
    }

    /**
     * These presets affect only the next show call, which reads them in getData to fetch child
     * lists and fill the labels.
     */
    public void setRegions(RegionModel province, RegionModel city, RegionModel district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }


    public RegionDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.setTitle("请选择地区");
        // The content view must be set before initDialog, because findViewById on the dialog
        // searches this layout.
        dialog.setContentView(R.layout.dialog_region);
        initDialog();
    }

    private void getData() {
        CacheInteracter cacheInteracter = new CacheInteracter(activity);
        AddressInteracter addressInteracter = new AddressInteracter();
        List<RegionModel> provinceList = cacheInteracter.getProvinceList();
        // A cached province list fills the first column at once. Otherwise the network request
        // reports back through setRegionsListAdapter with type 1.
        if (provinceList != null) {
            setRegionsListAdapter(1, provinceList);
        } else {
            addressInteracter.getRegions(this);
        }
        // A preset province or city triggers fetches of its children, so the lower columns open
        // filled.
        if (province != null) {
            addressInteracter.getCity(province.getRegion_id(), this);
            textProvince.setText(province.getRegion_name());
        }
        if (city != null) {
            addressInteracter.getDistrict(city.getRegion_id(), this);
            textCity.setText(city.getRegion_name());
        }
        if (district != null) {
            textDistrict.setText(district.getRegion_name());
        }
    }

    private void initDialog() {
        textProvince = (TextView) dialog.findViewById(R.id.text_province);
        textCity = (TextView) dialog.findViewById(R.id.text_city);
        textDistrict = (TextView) dialog.findViewById(R.id.text_district);
        listProvince = (ListView) dialog.findViewById(R.id.list_province);
        listCity = (ListView) dialog.findViewById(R.id.list_city);
        listDistrict = (ListView) dialog.findViewById(R.id.list_district);
        listProvince.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listCity.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listDistrict.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listProvince.setOnItemClickListener(this);
        listCity.setOnItemClickListener(this);
        listDistrict.setOnItemClickListener(this);
    }

    public void show() {
        // Reset so each showing needs a fresh city tap before a no-district result can finish the
        // choice.
        choose = false;
        getData();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AddressInteracter addressInteracter = new AddressInteracter();
        switch (adapterView.getId()) {
            case R.id.list_province:
                // Choosing a province drops any city and district picked before. It also starts
                // the city fetch, whose result clears the district column because city is then
                // null.
                province = provinceAdapter.getList().get(position);
                city = null;
                district = null;
                addressInteracter.getCity(province.getRegion_id(), this);
                textProvince.setText(province.getRegion_name());
                textCity.setText("");
                textDistrict.setText("");
                break;
            case R.id.list_city:
                city = cityAdapter.getList().get(position);
                district = null;
                addressInteracter.getDistrict(city.getRegion_id(), this);
                textCity.setText(city.getRegion_name());
                textDistrict.setText("");
                // Only a city tap arms the no-district path in onNoData.
                choose = true;
                break;
            case R.id.list_district:
                district = districtAdapter.getList().get(position);
                textDistrict.setText(district.getRegion_name());
                // All three levels must be set and a listener present. Without a listener the
                // district is shown but the dialog stays open.
                if (onRegionsChoiceListener != null && province != null && city != null && district != null) {
                    onRegionsChoiceListener.setRegion(province, city, district);
                    dismiss();
                }
                break;
        }
    }

    public interface OnRegionsChoiceListener {
        void setRegion(RegionModel province, RegionModel city, RegionModel district);
    }

    // type: 1 = province, 2 = city, 3 = district
    @Override
    public void setRegionsListAdapter(int type, List<RegionModel> list) {
        // Type 1, 2 or 3 picks the column. The first result for a column creates and attaches its
        // adapter; later results swap the list in place. Other type values change nothing.
        this.type = type;
        if (1 == type) {
            if (provinceAdapter == null) {
                provinceAdapter = new RegionListAdapter(activity, list);
                listProvince.setAdapter(provinceAdapter);
            } else {
                provinceAdapter.setList(list);
                provinceAdapter.notifyDataSetChanged();
            }
        } else if (2 == type) {
            if (cityAdapter == null) {
                cityAdapter = new RegionListAdapter(activity, list);
                listCity.setAdapter(cityAdapter);
            } else {
                cityAdapter.setList(list);
                cityAdapter.notifyDataSetChanged();
            }
            // When a fresh city list arrives after a province change, city is null, so the old
            // district column is emptied by giving its adapter a null list.
            if (city == null && districtAdapter != null) {
                districtAdapter.setList(null);
                districtAdapter.notifyDataSetChanged();
            }
        } else if (3 == type) {
            if (districtAdapter == null) {
                districtAdapter = new RegionListAdapter(activity, list);
                listDistrict.setAdapter(districtAdapter);
            } else {
                districtAdapter.setList(list);
                districtAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Messages, result codes and the showData and close callbacks take no action in this dialog.
     */
    @Override
    public void onMessage(String msg) {
    }

    @Override
    public void onResult(int code, String msg) {

    }

    @Override
    public void onNoData(String type) {
        // Only a "district" no-data report is handled. After province P and a tapped city C, it
        // yields setRegion(P, C, null) and closes the dialog.
        switch (type) {
            case "district":
                if (onRegionsChoiceListener != null && province != null && city != null && choose) {
                    onRegionsChoiceListener.setRegion(province, city, null);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void showData(String type) {

    }

    @Override
    public void close() {

    }
}
