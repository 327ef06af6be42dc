/*
 * Drives the third screen of the merchant sign-up flow, where the store's name, class and level
 * are entered and, unless the protocol type is "1", also its region, address, contacts, service
 * hours and map location. onCreate builds the views and then getData parses the incoming "params"
 * bundle into paramsModel, which every later step reads and writes. The interacter callbacks fill
 * the spinners. Geocoding and map taps keep the address text and the stored coordinates in step
 * with each other. "Next" copies the form into paramsModel and validates it before submitting;
 * back, the back button and the back key return paramsModel to the caller with result code 3.
 */
package cn.zendatra.app.mall.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.MerchantsSettledServerClassSpinnerAdapter;
import cn.zendatra.app.mall.adapter.MerchantsSettledServerLevelSpinnerAdapter;
import cn.zendatra.app.mall.adapter.MerchantsSettledStoreClassSpinnerAdapter;
import cn.zendatra.app.mall.adapter.MerchantsSettledStoreLevelSpinnerAdapter;
import cn.zendatra.app.mall.adapter.RegionListAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.AddressInteracter;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.MerchantsSettledInteracter;
import cn.zendatra.listener.OnMerchantsSettledListener;
import cn.zendatra.listener.OnMerchantsSettledServerClassListener;
import cn.zendatra.listener.OnMerchantsSettledServerLevelListener;
import cn.zendatra.listener.OnMerchantsSettledStoreClassListener;
import cn.zendatra.listener.OnMerchantsSettledStoreLevelListener;
import cn.zendatra.listener.OnRegionsListListener;
import cn.zendatra.model.MerchantsSettledParamsModel;
import cn.zendatra.model.MerchantsSettledResultModel;
import cn.zendatra.model.MerchantsSettledServerClassModel;
import cn.zendatra.model.MerchantsSettledServerLevelModel;
import cn.zendatra.model.MerchantsSettledStoreClassModel;
import cn.zendatra.model.MerchantsSettledStoreLevelModel;
import cn.zendatra.model.RegionModel;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.LogUtil;

/**
 * Implements its own click, spinner, focus, location and geocoder callbacks, so every listener
 * registered here routes back to a method of this class.
 */
public class MerchantsSettledStep3Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, OnRegionsListListener, OnMerchantsSettledStoreClassListener, OnMerchantsSettledStoreLevelListener, OnMerchantsSettledServerClassListener, OnMerchantsSettledServerLevelListener, OnMerchantsSettledListener, BDLocationListener, OnGetGeoCoderResultListener, View.OnFocusChangeListener {
    /**
     * Result code that back() passes to setResult, so the caller can tell the return came from
     * this step.
     */
    private static final int STEP_3_RETURN = 3;

    private LinearLayout layStoreAddress, layStoreRegion, layStoreServerTime;
    private LinearLayout layStoreContactsName, layStoreContactsPhone;
    private EditText editStoreName, editStoreContactsName, editStoreContactsPhone, editStoreAddress;
    private Spinner spinnerStoreClass, spinnerStoreLevel, spinnerProvince, spinnerCity, spinnerDistrict;
    private RelativeLayout layTimeStart, layTimeEnd;
    private TextView textTimeStart, textTimeEnd, textMap;
    private ScrollView scrollMerchantsStep3;

    /**
     * hour and minute are read from this Calendar once, when the activity is built. After that
     * they hold the last time picked, and both time dialogs open on that shared value.
     */
    private Calendar calendar = Calendar.getInstance();
    private int hour = calendar.get(Calendar.HOUR_OF_DAY);
    private int minute = calendar.get(Calendar.MINUTE);

    private MerchantsSettledStoreClassSpinnerAdapter storeClassSpinnerAdapter;
    private MerchantsSettledStoreLevelSpinnerAdapter storeLevelSpinnerAdapter;
    private MerchantsSettledServerClassSpinnerAdapter serverClassSpinnerAdapter;
    private MerchantsSettledServerLevelSpinnerAdapter serverLevelSpinnerAdapter;

    private RegionListAdapter provinceAdapter, cityAdapter, districtAdapter;

    /**
     * Form state carried across the whole flow. It is filled in getData, updated by
     * getParamsContent, and sent on to the previous or next step as its toString() form.
     */
    private MerchantsSettledParamsModel paramsModel;
    /**
     * Set in getData and cleared in onDestroy only if it still points to this instance, so a newer
     * instance's reference is left in place.
     */
    public static MerchantsSettledStep3Activity activity;

    //百度地图
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    /**
     * Only the first location fix recentres the map and seeds longitude and latitude. Later fixes
     * just move the my-location indicator.
     */
    private boolean isFirstLoc = true;
    /**
     * Stay 0.0 until a location fix, a geocode result or a map tap sets them. getParamsContent
     * copies them into paramsModel whenever the protocol type is not "1".
     */
    private double longitude, latitude;
    private GeoCoder mSearch = null;


    /**
     * initView has to run before getData, because getData reads the views it binds and
     * getBaiduMapData uses the mLocClient that initView creates last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_merchants_settled_step_3);
        getData();
    }


    /**
     * Restores paramsModel from the "params" JSON and then picks a branch. Protocol type "1" loads
     * only store class and level and hides the map. Every other value loads regions, service class
     * and level, and starts location and geocoding.
     */
    private void getData() {
        activity = this;

        Bundle bundle = getExtras();
        if (bundle != null) {
            try {
                // When parsing throws, updateView is skipped and the form starts from an empty
                // model.
                paramsModel = JacksonUtil.json2pojo(bundle.getString("params"), MerchantsSettledParamsModel.class);
                updateView();
            } catch (Exception e) {
                e.printStackTrace();
                paramsModel = new MerchantsSettledParamsModel();
            }
        }

        // The type check is written as "1".equals(...) so that a null protocol type falls into the
        // else branch rather than throwing.
        if ("1".equals(paramsModel.getTypeProtocol())) {
            MerchantsSettledInteracter merchantsSettledInteracter = new MerchantsSettledInteracter();
            merchantsSettledInteracter.getStoreClassList(this);
            merchantsSettledInteracter.getStoreLevelList(this);
            textMap.setVisibility(View.GONE);
            mMapView.setVisibility(View.GONE);
        } else {
            CacheInteracter cacheInteracter = new CacheInteracter(this);
            // The province list comes from the cache when it exists, otherwise from the network.
            // Either way it reaches setRegionsListAdapter with type 1, which also writes it to the
            // cache.
            List<RegionModel> list = cacheInteracter.getProvinceList();
            if (list != null) {
                setRegionsListAdapter(1, list);
            } else {
                AddressInteracter interacter = new AddressInteracter();
                interacter.getRegions(this);

            }
            MerchantsSettledInteracter merchantsSettledInteracter = new MerchantsSettledInteracter();
            merchantsSettledInteracter.getServerClassList(this);
            merchantsSettledInteracter.getServerLevelList(this);
            textMap.setVisibility(View.VISIBLE);
            mMapView.setVisibility(View.VISIBLE);

            getBaiduMapData();
        }
    }


    /**
     * Location updates are requested every 1000 ms in bd09ll coordinates, and each one arrives in
     * onReceiveLocation. A forward geocode is then started for the saved store city and address,
     * or the company's when the store's are null, and its answer arrives in onGetGeoCodeResult.
     */
    private void getBaiduMapData() {
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();

        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);

        String city = "";
        if (paramsModel.getStoreCityName() != null)
            city = paramsModel.getStoreCityName();
        else if (paramsModel.getCompanyCityName() != null)
            city = paramsModel.getCompanyCityName();

        String address = "";
        if (paramsModel.getStoreAddress() != null)
            address = paramsModel.getStoreAddress();
        else if (paramsModel.getCompanyAddress() != null)
            address = paramsModel.getCompanyAddress();

        // Runs right after mLocClient.start(), so the first location fix and this geocode result
        // race each other. Whichever callback runs last sets longitude and latitude.
        searchGeocode(city, address);
    }


    /**
     * Used on entry, when a city is selected and when the address field loses focus. The answer
     * always comes back through onGetGeoCodeResult.
     */
    private void searchGeocode(String city, String address) {
        mSearch.geocode(new GeoCodeOption()
                .city(city)
                .address(address));

    }


    /**
     * Pre-fills the form from paramsModel. For protocol "0" it also shows the address, region,
     * service-time and contact rows, and fills each field from the store value, falling back to
     * the company value when the store value is null.
     */
    private void updateView() {
        editStoreName.setText(paramsModel.getStoreName() != null ? paramsModel.getStoreName() : "");

        if ("0".equals(paramsModel.getTypeProtocol())) {
            layStoreRegion.setVisibility(View.VISIBLE);
            layStoreAddress.setVisibility(View.VISIBLE);
            layStoreServerTime.setVisibility(View.VISIBLE);
            layStoreContactsName.setVisibility(View.VISIBLE);
            layStoreContactsPhone.setVisibility(View.VISIBLE);

            if (paramsModel.getStoreAddress() != null)
                editStoreAddress.setText(paramsModel.getStoreAddress());
            else if (paramsModel.getCompanyAddress() != null)
                editStoreAddress.setText(paramsModel.getCompanyAddress());

            if (paramsModel.getStoreContactsName() != null)
                editStoreContactsName.setText(paramsModel.getStoreContactsName());
            else if (paramsModel.getContactsName() != null)
                editStoreContactsName.setText(paramsModel.getContactsName());

            if (paramsModel.getStoreContactsPhone() != null)
                editStoreContactsPhone.setText(paramsModel.getStoreContactsPhone());
            else if (paramsModel.getContactsPhone() != null)
                editStoreContactsPhone.setText(paramsModel.getContactsPhone());

            // The time labels keep their layout text unless a saved time exists. getParamsContent
            // reads back whatever they show.
            if (paramsModel.getStoreServerTimeStart() != null)
                textTimeStart.setText(paramsModel.getStoreServerTimeStart());
            if (paramsModel.getStoreServerTimeEnd() != null)
                textTimeEnd.setText(paramsModel.getStoreServerTimeEnd());
        }
    }


    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        // Keeps the soft keyboard closed on entry, even though an EditText may take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("商家入驻");

        ImageView imageStep1 = (ImageView) getView(R.id.image_step_1);
        ImageView imageStep2 = (ImageView) getView(R.id.image_step_2);
        ImageView imageStep3 = (ImageView) getView(R.id.image_step_3);
        ImageView imageStep4 = (ImageView) getView(R.id.image_step_4);
        TextView textStep3 = (TextView) getView(R.id.text_step_3);
        // Marks steps 1 and 2 as done and step 3 as current, and colours the connecting lines up
        // to step 3.
        imageStep1.setImageResource(R.drawable.step_check);
        imageStep2.setImageResource(R.drawable.step_check);
        imageStep3.setImageResource(R.drawable.step_3_check);
        imageStep4.setImageResource(R.drawable.step_4_not_check);
        textStep3.setTextColor(getResources().getColor(R.color.orangered));
        getView(R.id.view_line_step_1_right).setBackgroundColor(getResources().getColor(R.color.orangered));
        getView(R.id.view_line_step_2_left).setBackgroundColor(getResources().getColor(R.color.orangered));
        getView(R.id.view_line_step_2_right).setBackgroundColor(getResources().getColor(R.color.orangered));
        getView(R.id.view_line_step_3_left).setBackgroundColor(getResources().getColor(R.color.orangered));

        layStoreRegion = (LinearLayout) getView(R.id.lay_store_region);
        layStoreAddress = (LinearLayout) getView(R.id.lay_store_address);
        layStoreServerTime = (LinearLayout) getView(R.id.lay_server_time);


        layStoreContactsName = (LinearLayout) getView(R.id.lay_store_contacts_name);
        layStoreContactsPhone = (LinearLayout) getView(R.id.lay_store_contacts_phone);

        editStoreName = (EditText) getView(R.id.edit_store_name);
        editStoreAddress = (EditText) getView(R.id.edit_store_address);
        editStoreContactsName = (EditText) getView(R.id.edit_store_contacts_name);
        editStoreContactsPhone = (EditText) getView(R.id.edit_store_contacts_phone);

        // The focus listener is what re-geocodes a typed address once the user leaves the field;
        // see onFocusChange.
        editStoreAddress.setOnFocusChangeListener(this);

        spinnerStoreClass = (Spinner) getView(R.id.spinner_store_class);
        spinnerStoreLevel = (Spinner) getView(R.id.spinner_store_level);
        spinnerProvince = (Spinner) getView(R.id.spinner_province);
        spinnerCity = (Spinner) getView(R.id.spinner_city);
        spinnerDistrict = (Spinner) getView(R.id.spinner_district);

        spinnerProvince.setOnItemSelectedListener(this);
        spinnerCity.setOnItemSelectedListener(this);
        spinnerDistrict.setOnItemSelectedListener(this);

        // For protocol types other than "1" these two spinners hold the service class and level
        // adapters. getParamsContent therefore reads them through whichever adapter matches the
        // type.
        spinnerStoreClass.setOnItemSelectedListener(this);
        spinnerStoreLevel.setOnItemSelectedListener(this);

        textTimeStart = (TextView) getView(R.id.text_time_start);
        textTimeEnd = (TextView) getView(R.id.text_time_end);
        textMap = (TextView) getView(R.id.text_map);


        getView(R.id.lay_time_start).setOnClickListener(this);
        getView(R.id.lay_time_end).setOnClickListener(this);
        getView(R.id.btn_last).setOnClickListener(this);
        getView(R.id.btn_next).setOnClickListener(this);

        scrollMerchantsStep3 = (ScrollView) getView(R.id.scroll_merchants_step_3);

        mMapView = (MapView) getView(R.id.map);
        // The map sits inside a ScrollView. For every touch except ACTION_UP the scroll view is
        // told not to intercept, so drags pan the map instead of scrolling the page, and ACTION_UP
        // hands scrolling back. Returning false lets the map still handle the event.
        mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollMerchantsStep3.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollMerchantsStep3.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);


        // A tap on empty map or on a POI moves the pin there and reverse-geocodes it. Returning
        // false from onMapPoiClick leaves the map's own POI handling in place.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                updateMapState(latLng);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                updateMapState(mapPoi.getPosition());
                return false;
            }
        });


        // Tapping the existing pin only reverse-geocodes it again, which refreshes the address
        // text without changing the stored coordinates.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(marker.getPosition()));
                return false;
            }
        });

        // Created last, but it must exist before getData calls getBaiduMapData.
        mLocClient = new LocationClient(this);
    }

    /**
     * Replaces every overlay with a single pin at latLng, pans to it, and records it as the
     * store's coordinates. The reverse geocode then writes the matching address into the address
     * field. A null position, such as a failed geocode's location, is ignored.
     */
    private void updateMapState(LatLng latLng) {
        if (latLng != null) {
            mBaiduMap.clear();
            mBaiduMap.addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)));
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));

            longitude = latLng.longitude;
            latitude = latLng.latitude;
            mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(latLng));
        }
    }


    /**
     * Back and "last" both go through back(), so the edits are carried back to the previous step
     * instead of being dropped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
            case R.id.btn_last:
                back();
                break;

            case R.id.btn_next:
                next();
                break;

            case R.id.lay_time_start:
                showTimeDialog(0);
                break;

            case R.id.lay_time_end:
                showTimeDialog(1);
                break;
        }
    }

    /**
     * which is 0 for the start label and 1 for the end label. The 24-hour picker opens at the last
     * picked time. The time is shown zero-padded, so 9 h 5 min becomes "09:05".
     */
    private void showTimeDialog(final int which) {
        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                hour = hourOfDay;
                MerchantsSettledStep3Activity.this.minute = minute;
                String time = String.format("%02d", hour) + ":" + String.format("%02d", minute);
                if (which == 0)
                    textTimeStart.setText(time);
                else if (which == 1)
                    textTimeEnd.setText(time);
            }
        }, hour, minute, true);
        dialog.show();
    }

    /**
     * Copies the form into paramsModel first and then checks the fields in order: name, level,
     * class, and for protocol "0" also address, contact name and phone. Only the first failure is
     * shown. The service times are never checked.
     */
    private void next() {
        getParamsContent();
        if (TextUtils.isEmpty(paramsModel.getStoreName()))
            onMessage("请填写店铺名称");
        else if (TextUtils.isEmpty(paramsModel.getStoreLevel()))
            onMessage("请选择店铺等级");
        else if (TextUtils.isEmpty(paramsModel.getStoreClass()))
            onMessage("请选择店铺分类");
        else if ("0".equals(paramsModel.getTypeProtocol())) {
            // Passing these checks needs non-empty values after trimming, because getParamsContent
            // trims before storing.
            if (TextUtils.isEmpty(paramsModel.getStoreAddress()) || TextUtils.isEmpty(paramsModel.getStoreContactsName()) || TextUtils.isEmpty(paramsModel.getStoreContactsPhone()))
                onMessage("请填写完整");
            else
                submit();
        } else
            submit();


    }

    /**
     * Logs the assembled model and shows progress. setMerchantsSettledResult is the callback that
     * hides that progress and moves on to step 4.
     */
    private void submit() {
        LogUtil.error(paramsModel.toString());
        showProgress();
        new MerchantsSettledInteracter();
    }

    /**
     * Copies the widgets into paramsModel. Index 0 of each class and level spinner is the "请选择"
     * placeholder, so position 0 or a missing adapter stores null. That null is what makes next()
     * ask for a choice.
     */
    public void getParamsContent() {
        String storeName = editStoreName.getText().toString().trim();

        paramsModel.setStoreName(storeName);

        // Protocol "1" only stores name, class and level. Address, contacts, times, region and
        // coordinates are left as they were parsed.
        if ("1".equals(paramsModel.getTypeProtocol())) {
            if (storeClassSpinnerAdapter != null && spinnerStoreClass.getSelectedItemPosition() > 0)
                paramsModel.setStoreClass(storeClassSpinnerAdapter.getList().get(spinnerStoreClass.getSelectedItemPosition()).getId());
            else
                paramsModel.setStoreClass(null);

            if (storeLevelSpinnerAdapter != null && spinnerStoreLevel.getSelectedItemPosition() > 0)
                paramsModel.setStoreLevel(storeLevelSpinnerAdapter.getList().get(spinnerStoreLevel.getSelectedItemPosition()).getRank_id());
            else
                paramsModel.setStoreLevel(null);
        } else {
            // The text fields are stored even when empty. For protocol "0", next() rejects an
            // empty address, contact name or phone.
            String storeAddress = editStoreAddress.getText().toString().trim();
            String storeContactsName = editStoreContactsName.getText().toString().trim();
            String storeContactsPhone = editStoreContactsPhone.getText().toString().trim();
            paramsModel.setStoreAddress(storeAddress);
            paramsModel.setStoreContactsName(storeContactsName);
            paramsModel.setStoreContactsPhone(storeContactsPhone);
            paramsModel.setStoreServerTimeStart(textTimeStart.getText().toString().trim());
            paramsModel.setStoreServerTimeEnd(textTimeEnd.getText().toString().trim());

            // Region lists have no placeholder, so the selected position maps straight to a
            // region. A null adapter, as under protocol "1" or before the regions load, leaves the
            // saved region untouched.
            if (provinceAdapter != null) {
                paramsModel.setStoreProvince(provinceAdapter.getList().get(spinnerProvince.getSelectedItemPosition()).getRegion_id());
                paramsModel.setStoreProvinceName(provinceAdapter.getList().get(spinnerProvince.getSelectedItemPosition()).getRegion_name());
            }

            if (cityAdapter != null) {
                paramsModel.setStoreCity(cityAdapter.getList().get(spinnerCity.getSelectedItemPosition()).getRegion_id());
                paramsModel.setStoreCityName(cityAdapter.getList().get(spinnerCity.getSelectedItemPosition()).getRegion_name());
            }

            if (districtAdapter != null) {
                paramsModel.setStoreDistrict(districtAdapter.getList().get(spinnerDistrict.getSelectedItemPosition()).getRegion_id());
                paramsModel.setStoreDistrictName(districtAdapter.getList().get(spinnerDistrict.getSelectedItemPosition()).getRegion_name());
            }

            // The same two spinners now hold the service adapters set by setServerClass and
            // setServerLevel, so the store adapters are not consulted here.
            if (serverClassSpinnerAdapter != null && spinnerStoreClass.getSelectedItemPosition() > 0)
                paramsModel.setStoreClass(serverClassSpinnerAdapter.getList().get(spinnerStoreClass.getSelectedItemPosition()).getId());
            else
                paramsModel.setStoreClass(null);

            if (serverLevelSpinnerAdapter != null && spinnerStoreLevel.getSelectedItemPosition() > 0)
                paramsModel.setStoreLevel(serverLevelSpinnerAdapter.getList().get(spinnerStoreLevel.getSelectedItemPosition()).getRank_id());
            else
                paramsModel.setStoreLevel(null);

            paramsModel.setLatitude(latitude);
            paramsModel.setLongitude(longitude);
        }
    }

    /**
     * Collects the current edits and returns them under the same "params" key that getData parses,
     * with result code STEP_3_RETURN, and then closes the screen.
     */
    private void back() {
        getParamsContent();
        Bundle bundle = new Bundle();
        bundle.putString("params", paramsModel.toString());
        Intent intentReturn = new Intent();
        intentReturn.putExtras(bundle);
        setResult(STEP_3_RETURN, intentReturn);
        finish();
    }


    /**
     * Each level hides itself and the levels below it, so an empty province list hides all three
     * region spinners, and an empty city list hides the city and district spinners.
     */
    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type) {
            case "addressList":
                onMessage("抱歉，您还没有收货地址，请添加");
                break;

            case "province":
                spinnerProvince.setVisibility(View.GONE);
                spinnerCity.setVisibility(View.GONE);
                spinnerDistrict.setVisibility(View.GONE);
                break;

            case "city":
                spinnerCity.setVisibility(View.GONE);
                spinnerDistrict.setVisibility(View.GONE);
                break;

            case "district":
                spinnerDistrict.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The reverse of onNoData: data at one level shows that spinner and every spinner below it.
     */
    @Override
    public void showData(String type) {
        super.showData(type);
        switch (type) {
            case "province":
                spinnerProvince.setVisibility(View.VISIBLE);
                spinnerCity.setVisibility(View.VISIBLE);
                spinnerDistrict.setVisibility(View.VISIBLE);
                break;

            case "city":
                spinnerCity.setVisibility(View.VISIBLE);
                spinnerDistrict.setVisibility(View.VISIBLE);
                break;

            case "district":
                spinnerDistrict.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * type 1, 2 and 3 are province, city and district. Each level reuses its adapter once created
     * and then preselects the entry whose id matches the saved company region. With no match it
     * falls to position 0, and with duplicate ids the last match wins.
     */
    @Override
    public void setRegionsListAdapter(int type, List<RegionModel> list) {
        if (type == 1) {
            CacheInteracter cacheInteracter = new CacheInteracter(this);
            // Only the province list is cached. Cities and districts are fetched again for each
            // selection.
            cacheInteracter.setProvinceList(list);
            if (provinceAdapter == null) {
                provinceAdapter = new RegionListAdapter(this, list);
                spinnerProvince.setAdapter(provinceAdapter);
            } else {
                provinceAdapter.setList(list);
                provinceAdapter.notifyDataSetChanged();
            }

            String regid = paramsModel.getCompanyProvince();
            if (regid != null) {
                int pos = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (regid.equals(list.get(i).getRegion_id())) {
                        pos = i;
                    }
                }
                // Changing the selection fires onItemSelected, which requests the city list. The
                // saved selection therefore cascades down through city and district as each list
                // arrives.
                spinnerProvince.setSelection(pos);
            }
        } else if (type == 2) {
            if (cityAdapter == null) {
                cityAdapter = new RegionListAdapter(this, list);
                spinnerCity.setAdapter(cityAdapter);
            } else {
                cityAdapter.setList(list);
                cityAdapter.notifyDataSetChanged();
            }

            String regid = paramsModel.getCompanyCity();
            if (regid != null) {
                int pos = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (regid.equals(list.get(i).getRegion_id())) {
                        pos = i;
                    }
                }
                spinnerCity.setSelection(pos);
            }


        } else if (type == 3) {
            if (districtAdapter == null) {
                districtAdapter = new RegionListAdapter(this, list);
                spinnerDistrict.setAdapter(districtAdapter);
            } else {
                districtAdapter.setList(list);
                districtAdapter.notifyDataSetChanged();
            }

            String regid = paramsModel.getCompanyDistrict();
            if (regid != null) {
                int pos = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (regid.equals(list.get(i).getRegion_id())) {
                        pos = i;
                    }
                }
                spinnerDistrict.setSelection(pos);
            }
        }
    }


    /**
     * Only the province and city spinners trigger work here. District and class/level selections
     * are read later by getParamsContent.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        AddressInteracter interacter = new AddressInteracter();
        switch (parent.getId()) {
            case R.id.spinner_province:
                // Requests the cities of the chosen province; they arrive through
                // setRegionsListAdapter with type 2.
                interacter.getCity(provinceAdapter.getList().get(position).getRegion_id(), this);
                break;

            case R.id.spinner_city:
                // Re-geocodes the typed address inside the newly chosen city, so the map pin
                // follows a city change, and then requests that city's districts.
                searchGeocode(cityAdapter.getList().get(position).getRegion_name(), editStoreAddress.getText().toString());
                interacter.getDistrict(cityAdapter.getList().get(position).getRegion_id(), this);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The hardware back key takes the same path as the back button, returning the edited params.
     * Returning true stops the default finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Prepends a "请选择" placeholder with id "-1" at index 0, which is why getParamsContent only
     * accepts positions above 0. A saved class is then re-selected by id. For example, server ids
     * ["5","7"] become ["-1","5","7"] and a saved "7" selects position 2.
     */
    @Override
    public void setStoreClass(List<MerchantsSettledStoreClassModel> list) {
        List<MerchantsSettledStoreClassModel> all = new ArrayList<MerchantsSettledStoreClassModel>();
        MerchantsSettledStoreClassModel first = new MerchantsSettledStoreClassModel();
        first.setId("-1");
        first.setService_type_name("请选择");
        all.add(first);
        all.addAll(list);

        if (storeClassSpinnerAdapter == null) {
            storeClassSpinnerAdapter = new MerchantsSettledStoreClassSpinnerAdapter(this, all);
            spinnerStoreClass.setAdapter(storeClassSpinnerAdapter);
        } else {
            storeClassSpinnerAdapter.setList(all);
            storeClassSpinnerAdapter.notifyDataSetChanged();
        }

        if (paramsModel.getStoreClass() != null) {
            int pos = 0;
            for (int i = 0; i < all.size(); i++) {
                if (paramsModel.getStoreClass().equals(all.get(i).getId())) {
                    pos = i;
                }
            }
            spinnerStoreClass.setSelection(pos);
        }
    }


    /**
     * Same placeholder scheme keyed on rank_id: a saved level that matches no entry leaves the
     * placeholder at position 0 selected.
     */
    @Override
    public void setStoreLevel(List<MerchantsSettledStoreLevelModel> list) {
        List<MerchantsSettledStoreLevelModel> all = new ArrayList<MerchantsSettledStoreLevelModel>();
        MerchantsSettledStoreLevelModel first = new MerchantsSettledStoreLevelModel();
        first.setRank_id("-1");
        first.setRank_name("请选择");
        all.add(first);
        all.addAll(list);

        if (storeLevelSpinnerAdapter == null) {
            storeLevelSpinnerAdapter = new MerchantsSettledStoreLevelSpinnerAdapter(this, all);
            spinnerStoreLevel.setAdapter(storeLevelSpinnerAdapter);
        } else {
            storeLevelSpinnerAdapter.setList(all);
            storeLevelSpinnerAdapter.notifyDataSetChanged();
        }


        if (paramsModel.getStoreLevel() != null) {
            int pos = 0;
            for (int i = 0; i < all.size(); i++) {
                if (paramsModel.getStoreLevel().equals(all.get(i).getRank_id())) {
                    pos = i;
                }
            }
            spinnerStoreLevel.setSelection(pos);
        }
    }

    /**
     * Service classes share spinnerStoreClass with the store classes. They are only loaded for
     * protocol types other than "1", so a single adapter kind ends up attached.
     */
    @Override
    public void setServerClass(List<MerchantsSettledServerClassModel> list) {
        List<MerchantsSettledServerClassModel> all = new ArrayList<MerchantsSettledServerClassModel>();
        MerchantsSettledServerClassModel first = new MerchantsSettledServerClassModel();
        first.setId("-1");
        first.setService_type_name("请选择");
        all.add(first);
        all.addAll(list);

        if (serverClassSpinnerAdapter == null) {
            serverClassSpinnerAdapter = new MerchantsSettledServerClassSpinnerAdapter(this, all);
            spinnerStoreClass.setAdapter(serverClassSpinnerAdapter);
        } else {
            serverClassSpinnerAdapter.setList(all);
            serverClassSpinnerAdapter.notifyDataSetChanged();
        }


        if (paramsModel.getStoreClass() != null) {
            int pos = 0;
            for (int i = 0; i < all.size(); i++) {
                if (paramsModel.getStoreClass().equals(all.get(i).getId())) {
                    pos = i;
                }
            }
            spinnerStoreClass.setSelection(pos);
        }

    }

    /**
     * Service levels share spinnerStoreLevel in the same way, with the same "-1" placeholder and
     * restore by rank_id.
     */
    @Override
    public void setServerLevel(List<MerchantsSettledServerLevelModel> list) {
        List<MerchantsSettledServerLevelModel> all = new ArrayList<MerchantsSettledServerLevelModel>();
        MerchantsSettledServerLevelModel first = new MerchantsSettledServerLevelModel();
        first.setRank_id("-1");
        first.setRank_name("请选择");
        all.add(first);
        all.addAll(list);

        if (serverLevelSpinnerAdapter == null) {
            serverLevelSpinnerAdapter = new MerchantsSettledServerLevelSpinnerAdapter(this, all);
            spinnerStoreLevel.setAdapter(serverLevelSpinnerAdapter);
        } else {
            serverLevelSpinnerAdapter.setList(all);
            serverLevelSpinnerAdapter.notifyDataSetChanged();
        }


        if (paramsModel.getStoreLevel() != null) {
            int pos = 0;
            for (int i = 0; i < all.size(); i++) {
                if (paramsModel.getStoreLevel().equals(all.get(i).getRank_id())) {
                    pos = i;
                }
            }
            spinnerStoreLevel.setSelection(pos);
        }

    }


    /**
     * Carries both the server result, when there is one, and the current params into step 4.
     */
    @Override
    public void setMerchantsSettledResult(MerchantsSettledResultModel result) {
        hideProgress();
        Bundle bundle = new Bundle();
        if (result != null)
            bundle.putString("result", result.toString());
        bundle.putString("params", paramsModel.toString());
        openActivity(MerchantsSettledStep4Activity.class, bundle, false);
    }


    /**
     * Called on every scan, about once a second. Each call updates the blue location dot, while
     * only the first call zooms to level 18 on the fix and records it as the store position. The
     * mMapView null check skips callbacks that arrive after onDestroy has cleared it.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null || mMapView == null) {
            return;
        }

        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();

        mBaiduMap.setMyLocationData(locData);
        if (isFirstLoc) {
            isFirstLoc = false;
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));


            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
    }

    @Override
    public void onConnectHotSpotMessage(String message, int code) {

    }

    /**
     * Forwards the pause and resume to the MapView so that its rendering follows the activity's
     * lifecycle.
     */
    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    /**
     * Stops location updates, disables the location layer, and destroys the map view and geocoder.
     * The fields are nulled so that late callbacks take their null-check paths.
     */
    @Override
    protected void onDestroy() {
        if (mLocClient != null)
            mLocClient.stop();
        if (mBaiduMap != null)
            mBaiduMap.setMyLocationEnabled(false);
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        if (activity == this)
            activity = null;
        super.onDestroy();
    }

    /**
     * A failed forward geocode asks the user to pick the spot on the map. A success pins the
     * result through updateMapState, which also overwrites the stored coordinates.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            onMessage("抱歉，未能根据您填写的地址找到结果。请在地图中选择\n");
        } else {
            updateMapState(result.getLocation());
        }
    }

    /**
     * A successful reverse geocode both shows the address and replaces the address field's text. A
     * later focus loss on that field can then geocode it again.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            onMessage("抱歉，未能找到结果");
        } else {
            onMessage(result.getAddress());
            editStoreAddress.setText(result.getAddress());
        }
    }


    /**
     * Only losing focus on the address field counts. It needs cityAdapter, because the search is
     * limited to the selected city, so it does nothing until the city list has loaded.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.edit_store_address:
                    if (cityAdapter != null)
                        searchGeocode(cityAdapter.getList().get(spinnerCity.getSelectedItemPosition()).getRegion_name(), editStoreAddress.getText().toString());

                    break;
            }
        }
    }


}
