/*
 * Lets the user choose a province and city, and in district mode a district, then hands the choice
 * back to the caller as Parcelable extras with result code RESULT_LOCATION and finishes. onCreate
 * runs initView, which binds the views, before getData, which reads the cached region with
 * fallbacks, loads the province tree from the region.json asset, preselects the cached province
 * and starts Baidu location updates. A choice can come from the province and city lists through
 * the adapter callbacks, from a keyword search whose results arrive through the
 * OnSearchCityListener methods, or from tapping the located city, which is matched against the
 * tree by name. The located-city, district and non-district city paths also store the city id
 * under the preference key city.
 */
package cn.zendatra.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.main.adapter.CityGirdAdapter;
import cn.zendatra.app.main.adapter.CityListAdapter;
import cn.zendatra.app.main.adapter.ProvinceListAdapter;
import cn.zendatra.app.main.adapter.SearchCityListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.AddressInteracter;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.listener.OnSearchCityListener;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.SearchCityModel;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.PreferenceUtil;

public class LocationCityActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnSearchCityListener, BDLocationListener,CityGirdAdapter.OnDistrictClickListener, CityListAdapter.OnCityClickListener {

    private boolean isFirstLoc = true; // 是否首次定位
    private boolean isRequest = false; // 是否手动触发请求定位
    private static final int RESULT_LOCATION = 2;

    private ListView listProvince;
    private ListView listCity;
    private ListView listSearchCity;
    private TextView mTvCity;

    private ProvinceListAdapter provinceAdapter;
    private CityListAdapter cityAdapter;
    private SearchCityListAdapter searchAdapter;

    /**
     * Current selection: filled from the cache in getData, then overwritten by each click before
     * it is returned.
     */
    private RegionModel province;
    private RegionModel city;
    private RegionModel district;

    /**
     * Region read from CacheInteracter, or fixed defaults when nothing is cached. cacheProvince
     * picks the initial row, and cacheDistrict picks the district returned after a search.
     */
    private RegionModel cacheProvince;
    private RegionModel cacheCity;
    private RegionModel cacheDistrict;

    private TextView textSelectCity;
    private TextView textLocationCity;

    private LinearLayout layRegion;

    /**
     * Set from the district extra; it decides whether the city adapter works in district mode and
     * whether some results carry a district.
     */
    private boolean isDistrict;
    /**
     * Address of the first usable location fix; it stays null until a fix with a city arrives, and
     * the located-city tap refuses to proceed while it is null.
     */
    private Address address;

    private String city1;

    /**
     * Created and started in getData with this activity as listener; stopped in onDestroy.
     */
    private LocationClient mLocClient;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(R.layout.activity_location_city);
        getData();
    }

    @Override
    protected void onDestroy() {
        // Stopping before super.onDestroy ends the once-per-second callbacks to this activity.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Must run after initView, since it writes to textSelectCity and the list views.
     */
    public void getData() {

        Bundle bundle = getExtras();
        // When the caller passed no extras, isDistrict stays false.
        if (bundle != null) {
            isDistrict = bundle.getBoolean("district", false);
        }

        CacheInteracter cacheInteracter = new CacheInteracter(this);
        cacheProvince = cacheInteracter.getProvince();
        cacheCity = cacheInteracter.getCity();
        cacheDistrict = cacheInteracter.getDistrict();

        // Fallbacks used when the cache is empty: the same defaults LaunchActivity seeds, plus the
        // first of those districts. Unlike there, they are not written back to the cache.
        if (cacheProvince == null) {
            cacheProvince = new RegionModel("6", "广东");
        }

        if (cacheCity == null) {
            cacheCity = new RegionModel("77", "深圳");
            List<RegionModel> areaList = new ArrayList<>();
            areaList.add(new RegionModel("705", "福田区"));
            areaList.add(new RegionModel("706", "罗湖区"));
            areaList.add(new RegionModel("707", "南山区"));
            areaList.add(new RegionModel("708", "宝安区"));
            areaList.add(new RegionModel("709", "龙岗区"));
            areaList.add(new RegionModel("710", "盐田区"));
            areaList.add(new RegionModel("3409", "龙华新区"));
            areaList.add(new RegionModel("3410", "光明新区"));
            cacheCity.setChild(areaList);
        }

        if (cacheDistrict == null) {
            cacheDistrict = new RegionModel("705", "福田区");
        }

        province = cacheProvince;
        city = cacheCity;
        district = cacheDistrict;

        textSelectCity.setText(city.getRegion_name());

        // The asset holds the whole region tree: provinces whose children are cities, whose
        // children may be districts.
        String region = FileUtil.readFileFromAsset(this, "region.json", "utf-8");

        try {
            List<RegionModel> provinceList = JacksonUtil.json2pojo(region, new TypeReference<List<RegionModel>>() {
            });

            provinceAdapter = new ProvinceListAdapter(this, provinceList);
            listProvince.setAdapter(provinceAdapter);

            // Preselects the province equal to the cached one by RegionModel.equals; with no
            // match, the first province at position 0 is shown.
            int itemPosition = 0;
            for (int i = 0; i < provinceList.size(); i++) {
                if (cacheProvince.equals(provinceList.get(i))) {
                    itemPosition = i;
                    break;
                }
            }
            provinceAdapter.setSelectedPosition(itemPosition);
            // Refreshes the list so the new selected position is drawn.
            provinceAdapter.notifyDataSetInvalidated();
            listProvince.setSelection(itemPosition);

            // Fills the city list for the preselected province.
            setCityAdapter(itemPosition);

        } catch (Exception e) {
            // If the asset cannot be parsed, the error is only printed, which leaves
            // provinceAdapter null and no adapters on the lists.
            e.printStackTrace();
        }

        // Location updates start only after the lists are built; each fix goes to
        // onReceiveLocation.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll");
        option.setScanSpan(1000); //1s进行一次定位
        option.setIsNeedAddress(true);//返回详细地址
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * The city adapter is created once with its click callbacks and afterwards only receives the
     * chosen province's child list, so the listeners are registered once. Nothing happens if the
     * province list failed to load.
     */
    private void setCityAdapter(int position) {
        if (provinceAdapter != null) {
            RegionModel model = provinceAdapter.getItem(position);

            if (cityAdapter == null) {
                cityAdapter = new CityListAdapter(this, model.getChild(), isDistrict);
                cityAdapter.setOnCityClickListener(this);
                cityAdapter.setOnDistrictClickListener(this);
                listCity.setAdapter(cityAdapter);
            } else {
                cityAdapter.setList(model.getChild(),true);
                cityAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initView(@LayoutRes int layoutID) {
        super.initView(layoutID);

        // Keeps the keyboard hidden when the screen opens, even though a search field is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        getView(R.id.ib_back).setOnClickListener(this);

        TextView textTitle = (TextView) getView(R.id.tv_title);
        // The header shows the activity's own title.
        textTitle.setText(getTitle());

        mTvCity = (TextView) getView(R.id.text_search_city);

        textSelectCity = (TextView) getView(R.id.text_edit);

        textLocationCity = (TextView) getView(R.id.text_city);
        listProvince = (ListView) getView(R.id.list_province);
        listCity = (ListView) getView(R.id.list_city);
        layRegion = (LinearLayout) getView(R.id.lay_region);
        listSearchCity = (ListView) getView(R.id.list_search_city);
        textSelectCity.setVisibility(View.VISIBLE);
        textLocationCity.setOnClickListener(this);

        listProvince.setOnItemClickListener(this);
        if (isDistrict){
            listCity.setOnItemClickListener(this);
        }
        listSearchCity.setOnItemClickListener(this);

        mTvCity.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                LocationCityActivity.this.finish();
                break;
            case R.id.text_search_city:
                search();
                break;
            case R.id.text_city:
                // Matches the located address against the tree by name: an entry matches when
                // either name contains the other, so a located "Abc Province" matches a list entry
                // "Abc". The first match wins, and when none matches, index 0 is used.
                if (address != null) {

                    int provincePosition = 0;
                    for (int i = 0; i < provinceAdapter.getList().size(); i++) {
                        if (address.province.contains(
                                provinceAdapter.getList().get(i).getRegion_name())
                                || provinceAdapter.getList().get(i).getRegion_name().contains(address.province)) {
                            provincePosition = i;
                            break;
                        }
                    }

                    province = provinceAdapter.getList().get(provincePosition);

                    List<RegionModel> cityList = provinceAdapter.getList().get(provincePosition).getChild();

                    int cityPosition = 0;
                    for (int i = 0; i < cityList.size(); i++) {
                        if (address.city.contains(cityList.get(i).getRegion_name())
                                || cityList.get(i).getRegion_name().contains(address.city)) {
                            cityPosition = i;
                            break;
                        }
                    }

                    city = cityList.get(cityPosition);

                    List<RegionModel> districtList = cityList.get(cityPosition).getChild();

                    int districtPosition = 0;

                    // A city without children stands in as its own district.
                    if (districtList != null) {
                        for (int i = 0; i < districtList.size(); i++) {
                            if (address.district != null && (address.district.contains(districtList.get(i).getRegion_name())
                                    || districtList.get(i).getRegion_name().contains(address.district))) {
                                districtPosition = i;
                                break;
                            }
                        }

                        district = districtList.get(districtPosition);
                    }else{
                        district = city;
                    }

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();

                    // On this path only the province and city are put into the result.
                    bundle.putParcelable("province", province);
                    bundle.putParcelable("city", city);

                    PreferenceUtil preferenceUtil = new PreferenceUtil(this);
                    preferenceUtil.setStringPreference("city",city.getRegion_id());

                    intent.putExtras(bundle);
                    setResult(RESULT_LOCATION, intent);
                    finish();
                } else {
                    onMessage("未定位到您的位置，请手动选择");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.list_province:

                if (provinceAdapter != null) {

                    // Selecting a province highlights it, makes it the current province and swaps
                    // the city list; nothing is returned yet.
                    provinceAdapter.setSelectedPosition(position);
                    provinceAdapter.notifyDataSetInvalidated();
                    province = provinceAdapter.getList().get(position);

                    setCityAdapter(position);
                }

                break;
            case R.id.list_search_city:

                if (searchAdapter != null) {
                    SearchCityModel model = searchAdapter.getList().get(position);

                    // Search results carry only ids and names, so these temporary models are
                    // replaced below by the entries from the tree that equal them, which hold the
                    // child lists.
                    province = new RegionModel(model.getParent_id(), model.getRegion_name_province());
                    city = new RegionModel(model.getRegion_id(), model.getRegion_name());

                    int provincePosition = 0;
                    for (int i = 0; i < provinceAdapter.getList().size(); i++) {
                        if (province.equals(provinceAdapter.getList().get(i))) {
                            provincePosition = i;
                            break;
                        }
                    }
                    province = provinceAdapter.getList().get(provincePosition);


                    List<RegionModel> cityList = provinceAdapter.getList().get(provincePosition).getChild();

                    int cityPosition = 0;
                    for (int i = 0; i < cityList.size(); i++) {
                        if (city.equals(cityList.get(i))) {
                            cityPosition = i;
                            break;
                        }
                    }

                    city = cityList.get(cityPosition);

                    List<RegionModel> districtList = cityList.get(cityPosition).getChild();

                    int districtPosition = 0;

                    // The district is the one equal to the cached district, or else the first one;
                    // a city without districts gives null.
                    if (districtList != null) {
                        for (int i = 0; i < districtList.size(); i++) {
                            if (cacheDistrict.equals(districtList.get(i))) {
                                districtPosition = i;
                                break;
                            }
                        }

                        district = districtList.get(districtPosition);
                    } else {
                        district = null;
                    }

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();

                    bundle.putParcelable("province", province);
                    bundle.putParcelable("city", city);
                    // The district is sent only in district mode.
                    if (isDistrict){
                        bundle.putParcelable("district", district);
                    }

                    intent.putExtras(bundle);
                    setResult(RESULT_LOCATION, intent);
                    finish();
                }

                break;
            default:
                break;
        }
    }

    private void search() {

        String keyword = mTvCity.getText().toString();

        // The search runs asynchronously and reports back through the OnSearchCityListener methods
        // below; the keyboard is hidden so the results list is visible.
        if (!keyword.isEmpty()) {
            AddressInteracter interacter = new AddressInteracter();
            interacter.searchCity(keyword, this);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTvCity.getWindowToken(), 0);

        } else {
            onMessage("请输入关键字");
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        // For the searchCity type, an empty result switches back to the region lists; showData
        // does the opposite switch.
        switch (type) {
            case "searchCity":
                layRegion.setVisibility(View.VISIBLE);
                listSearchCity.setVisibility(View.GONE);
                onMessage("未找到结果");
                break;
            default:
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);

        switch (type) {
            case "searchCity":
                layRegion.setVisibility(View.GONE);
                listSearchCity.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setSearchCityList(List<SearchCityModel> list) {

        // The adapter is created for the first result list and refilled afterwards.
        if (searchAdapter == null) {
            searchAdapter = new SearchCityListAdapter(this, list);
            listSearchCity.setAdapter(searchAdapter);
        } else {
            searchAdapter.setList(list);
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    @Override
    public void onReceiveLocation(final BDLocation location) {
        if (location != null) {
            if (isFirstLoc || isRequest) {
                if (location.getCity() != null && !location.getCity().isEmpty()) {
                    address = location.getAddress();
                    // The label is set through runOnUiThread, so it runs on the UI thread whatever
                    // thread delivered the location; the district is appended when known.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textLocationCity.setText("当前所在位置：" + location.getCity());
                            if (location.getDistrict() != null && !location.getDistrict().isEmpty()) {
                                textLocationCity.setText("当前所在位置：" + location.getCity() + " " + location.getDistrict());
                            }

                        }
                    });

                }

                isRequest = false;
            }

            isFirstLoc = false;
        }
    }

    @Override
    public void onDistrictClick(RegionModel district) {
        Log.e("LocationCityActivity","执行了.city.getRegion_name="+city.getRegion_name());
        PreferenceUtil preferenceUtil = new PreferenceUtil(this);
        preferenceUtil.setStringPreference("city",city.getRegion_id());

        Log.d("cccccc","ddddddd"+city.getRegion_id());
        Log.d("cccccc","ddddddd111111"+district.getRegion_id());


        this.district = district;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putParcelable("province", province);
        bundle.putParcelable("city", city);
        bundle.putParcelable("district", district);

        intent.putExtras(bundle);
        setResult(RESULT_LOCATION, intent);
        finish();

    }

    @Override
    public void setCityClick(RegionModel city) {
        this.city = city;
        Log.e("LocationCityActivity","city.getRegion_name=: "+city.getRegion_name());
        Log.e("LocationCityActivity","city.getChild=: "+city.getChild());


        if(isDistrict){
            if(city.getChild()==null){
                this.district=null;
                finish();
            }
        }else{
            PreferenceUtil preferenceUtil = new PreferenceUtil(this);
            preferenceUtil.setStringPreference("city",city.getRegion_id());
            district = district;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            bundle.putParcelable("province", province);
            bundle.putParcelable("city", city);

            intent.putExtras(bundle);
            setResult(RESULT_LOCATION, intent);
            finish();
        }

    }
}
