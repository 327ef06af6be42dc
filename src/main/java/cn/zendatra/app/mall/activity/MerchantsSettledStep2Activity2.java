/*
 * Runs the second step of a merchant sign-up flow. It collects the store name, address, phone,
 * store type, a province/city/district choice and a map point, then registers the merchant. Params
 * arrive as a string in the "params" extra and are parsed into MerchantsSettledParamsModel. They
 * are edited through the form and written back as the model's string form when leaving in either
 * direction. Region choices come from region.json in assets, and the cached province, city and
 * district nodes hold the current selection. Picking a region, or leaving the address field,
 * geocodes it; that moves the map and starts a reverse geocode, and that reverse geocode, or a tap
 * on the map, sets the coordinates that next() requires.
 */
package cn.zendatra.app.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.BigImageActivity;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.MerchantsSettledInteracter;
import cn.zendatra.listener.OnMerchantsSettledListener;
import cn.zendatra.listener.OnMerchantsSettledServerClassListener;
import cn.zendatra.listener.OnMerchantsSettledStoreClassListener;
import cn.zendatra.listener.OnMerchantsSettledStoreLevelListener;
import cn.zendatra.model.MerchantsSettledParamsModel;
import cn.zendatra.model.MerchantsSettledResultModel;
import cn.zendatra.model.MerchantsSettledServerClassModel;
import cn.zendatra.model.MerchantsSettledStoreClassModel;
import cn.zendatra.model.MerchantsSettledStoreLevelModel;
import cn.zendatra.model.RegionModel;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.LogUtil;

/**
 * Page for merchants settled, step 2
 */
public class MerchantsSettledStep2Activity2 extends BaseActivity implements View.OnClickListener,
        OnMerchantsSettledListener, OnMerchantsSettledStoreClassListener, OnMerchantsSettledServerClassListener,
        View.OnFocusChangeListener, OnMerchantsSettledStoreLevelListener, OnGetGeoCoderResultListener, BaiduMap.OnMapClickListener {

    /**
     * Result code sent with setResult when going back to step 1. Callers tell the steps apart by
     * result code, not request code.
     */
    private static final int STEP_2_RETURN = 2;

    /**
     * Result code expected from step 3. When onActivityResult sees it, the params are reloaded
     * from the returned intent.
     */
    private static final int STEP_3_RETURN = 3;

    /**
     * Static handle to the live instance. getData sets it and onDestroy clears it.
     */
    public static MerchantsSettledStep2Activity2 activity;

    // Store name
    private EditText editStoreName;

    // Store address
    private EditText editStoreAddress;

    // Contact phone
    private EditText editStorePhone;

    // Store type
    private TextView textStoreType;

    // Store province
    private TextView textProvince;

    // Store city
    private TextView textCity;

    // Store district
    private TextView textDistrict;

    // ScrollView
    private ScrollView scrollMerchantsStep2;

    // The params for this merchants
    private MerchantsSettledParamsModel paramsModel;

    // The region for this list
    private List<RegionModel> regionList;

    /**
     * Map widget and its controller. Their lifecycle calls are forwarded in onPause, onResume and
     * onDestroy.
     */
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    // 是否首次定位
    private boolean isFirstLoc = true;
    /**
     * Coordinates of the point accepted last, set by updateMapState or by an accepted reverse
     * geocode. getParamsContent copies them into paramsModel, and next() rejects the form while
     * either is still 0.
     */
    private double latitude;
    private double longitude;

    /**
     * Service types, filled through setServerClass. getData requests them only when typeProtocol
     * is not "1".
     */
    List<MerchantsSettledServerClassModel> serverClassList;

    /**
     * Store levels, filled through setStoreLevel. getData requests them only when typeProtocol is
     * "1".
     */
    List<MerchantsSettledStoreLevelModel> storeLevelList;

    /**
     * Geocoder created at the end of getData. Its answers arrive in onGetGeoCodeResult and
     * onGetReverseGeoCodeResult, and onDestroy releases it.
     */
    private GeoCoder mSearch = null;

    /**
     * Current selection as nodes of regionList. When a city has no children, the district is the
     * city node itself, so city and district may refer to the same object.
     */
    private RegionModel cacheProvince;
    private RegionModel cacheCity;
    private RegionModel cacheDistrict;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before getData, because getData ends in updateView, which writes into
        // the bound views.
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_merchants_settled_step_2_2);
        getData();
    }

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

    @Override
    protected void onDestroy() {
        // 退出时销毁地图和检索
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        if (mSearch != null)
            mSearch.destroy();
        mSearch = null;
        // The static handle is cleared only if it still points at this instance, so destroying an
        // older instance does not erase a newer one.
        if (activity == this)
            activity = null;
        super.onDestroy();
    }

    /**
     * Get data for merchants
     */
    private void getData() {
        // Set before the extras are read, so the handle exists even when parsing fails.
        activity = this;
        Bundle bundle = getExtras();

        // The region tree and the params are loaded only when the launching intent carries extras.
        if (bundle != null) {
            try {
                // The whole region tree is read from assets on each creation. Each RegionModel
                // holds its cities and then its districts through getChild.
                String regionString = FileUtil.readFileFromAsset(this, "region.json", "utf-8");
                regionList = JacksonUtil.json2pojo(regionString, new TypeReference<List<RegionModel>>() {
                });

                paramsModel = JacksonUtil.json2pojo(bundle.getString("params"), MerchantsSettledParamsModel.class);

                MerchantsSettledInteracter interacter = new MerchantsSettledInteracter();

                // Exactly one list is requested: typeProtocol "1" asks for store levels, and
                // anything else asks for server classes. The reply decides which menu
                // showStoreTypeMenu builds.
                if ("1".equals(paramsModel.getTypeProtocol()))
                    interacter.getStoreLevelList(this);
                else
                    interacter.getServerClassList(this);

                // No region is cached yet at this point, so updateView resolves to the first
                // province, its first city and that city's first district.
                updateView();

            } catch (Exception e) {
                // A missing asset or malformed params string lands here and leaves an empty params
                // model. regionList may then stay null, which the region menus check before use.
                e.printStackTrace();
                paramsModel = new MerchantsSettledParamsModel();
            }
        }
        // Created whether or not extras were present, and only after the views exist, since
        // geocode results update the map.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);

    }

    /**
     * Requests coordinates for an address inside a city. Callers pass either the district name or
     * the typed address, and the answer goes to onGetGeoCodeResult.
     */
    private void searchGeocode(String city, String address) {

        mSearch.geocode(new GeoCodeOption().city(
                city).address(address));
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        // Keeps the keyboard closed when the page opens, even though the form has text fields.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView)getView(R.id.tv_title)).setText("商家入驻");

        ImageView imageStep1 = (ImageView) getView(R.id.image_step_1);
        ImageView imageStep2 = (ImageView) getView(R.id.image_step_2);
        ImageView imageStep3 = (ImageView) getView(R.id.image_step_3);
        TextView textStep2 = (TextView) getView(R.id.text_step_2);

        // Marks step 1 as done and step 2 as current, and colours the connecting lines on both
        // sides of the step 1 to step 2 link.
        imageStep1.setImageResource(R.drawable.step_check);
        imageStep2.setImageResource(R.drawable.step_2_check);
        imageStep3.setImageResource(R.drawable.step_3_not_check);
        textStep2.setTextColor(getResources().getColor(R.color.orangered));

        getView(R.id.view_line_step_1_right).setBackgroundColor(getResources().getColor(R.color.orangered));
        getView(R.id.view_line_step_2_left).setBackgroundColor(getResources().getColor(R.color.orangered));

        getView(R.id.btn_last).setOnClickListener(this);
        getView(R.id.btn_next).setOnClickListener(this);

        editStoreName = (EditText) getView(R.id.edit_store_name);
        editStoreAddress = (EditText) getView(R.id.edit_store_address);
        editStorePhone = (EditText) getView(R.id.edit_store_phone);
        textStoreType = (TextView) getView(R.id.text_store_type);
        textProvince = (TextView) getView(R.id.text_province);
        textCity = (TextView) getView(R.id.text_city);
        textDistrict = (TextView) getView(R.id.text_district);
        scrollMerchantsStep2 = (ScrollView) getView(R.id.scroll_merchantsStep2);

        // Set listener
        textStoreType.setOnClickListener(this);
        textProvince.setOnClickListener(this);
        textCity.setOnClickListener(this);
        textDistrict.setOnClickListener(this);

        editStoreAddress.setOnFocusChangeListener(this);

        mMapView = (MapView) getView(R.id.map);

        // Keep the scroll view from stealing touches while the map is dragged
        mMapView.getChildAt(0).setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(
                            View v, MotionEvent event) {

                        // Every event except ACTION_UP tells the ScrollView not to intercept.
                        // ACTION_UP hands scrolling back to it, so page scrolling resumes once the
                        // finger lifts.
                        if (event.getAction() == MotionEvent.ACTION_UP)
                            scrollMerchantsStep2.requestDisallowInterceptTouchEvent(false);
                        else
                            scrollMerchantsStep2.requestDisallowInterceptTouchEvent(true);

                        // Returning false leaves the event to the map itself, so panning and
                        // zooming still work.
                        return false;
                    }
                });
        // Taps on the map and its POIs reach onMapClick and onMapPoiClick, which both start a
        // reverse geocode.
        mBaiduMap = mMapView.getMap();
        //初始化百度地图
        mBaiduMap.setOnMapClickListener(this);

    }


    @Override
    public void onClick(View v) {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // 选择图片
        intent.setAction(Intent.ACTION_GET_CONTENT);

        switch (v.getId()) {

            // When click back
            case R.id.ib_back:
            // The toolbar back button and the "last" button share back(), which saves the form
            // into the returned params.
            case R.id.btn_last:
                back();
                break;

            // When click next
            case R.id.btn_next:
                next();
                break;

            // When click city
            case R.id.text_city:

                // Shows a message and stops when the region tree failed to load.
                if (regionList == null || regionList.isEmpty()) {

                    onMessage("初始化失败");
                    return;
                }

                // The city menu lists the children of the selected province.
                List<String> menus = new ArrayList<>();
                for (RegionModel region : cacheProvince.getChild()) {
                    menus.add(region.getRegion_name());
                }

                CY4SPopMenu cityMenu = new CY4SPopMenu(this, menus);
                cityMenu.setOnPopMenuItemClickListener(
                        new CY4SPopMenu.OnPopMenuItemClickListener() {
                            @Override
                            public void onPopMenuItemClick(
                                    int position, String menuName) {

                                // Picking a city resets the district to its first child, or to the
                                // city itself when it has none. For a city with districts [A, B],
                                // A becomes selected; the map then geocodes city name plus A's
                                // name.
                                cacheCity = cacheProvince.getChild().get(position);
                                textCity.setText(cacheCity.getRegion_name());

                                if(null != cacheCity.getChild() && !cacheCity.getChild().isEmpty()){
                                    cacheDistrict = cacheCity.getChild().get(0);
                                    textDistrict.setText(cacheCity.getChild().get(0).getRegion_name());
                                }else {
                                    cacheDistrict = cacheCity;
                                    textDistrict.setText(cacheCity.getRegion_name());
                                }

                                if(null != cacheCity)
                                searchGeocode(cacheCity.getRegion_name(), cacheDistrict.getRegion_name());
                            }
                        });
                cityMenu.showAsDropDown(textCity);

                break;

            case R.id.text_province:

                if (regionList == null || regionList.isEmpty()) {

                    onMessage("初始化失败");
                    return;
                }

                List<String> menusProvince = new ArrayList<>();
                for (RegionModel region : regionList) {
                    menusProvince.add(region.getRegion_name());
                }

                CY4SPopMenu provinceMenu = new CY4SPopMenu(this, menusProvince);
                provinceMenu.setOnPopMenuItemClickListener(
                        new CY4SPopMenu.OnPopMenuItemClickListener() {
                            @Override
                            public void onPopMenuItemClick(
                                    int position, String menuName) {
                                // Picking a province cascades like the city menu. Its first city
                                // is selected, then that city's first district or the city itself,
                                // and the map is geocoded to match.
                                cacheProvince = regionList.get(position);
                                textProvince.setText(menuName);

                                cacheCity = cacheProvince.getChild().get(0);
                                textCity.setText(cacheCity.getRegion_name());

                                if(null != cacheCity.getChild() && !cacheCity.getChild().isEmpty()){
                                    cacheDistrict = cacheCity.getChild().get(0);
                                    textDistrict.setText(cacheCity.getChild().get(0).getRegion_name());
                                }else {
                                    cacheDistrict = cacheCity;
                                    textDistrict.setText(cacheCity.getRegion_name());
                                }

                                if(null != cacheCity)
                                    searchGeocode(cacheCity.getRegion_name(), cacheDistrict.getRegion_name());

                            }
                        });
                provinceMenu.showAsDropDown(textProvince);

                break;

            case R.id.text_district:

                if (regionList == null || regionList.isEmpty()) {

                    onMessage("初始化失败");
                    return;
                }

                // A city without districts offers itself as the only district
                if(null == cacheCity.getChild() || cacheCity.getChild().isEmpty()){
                    List<RegionModel> child = new ArrayList<>();
                    child.add(cacheCity);
                    // The fallback list is stored into the city node. Later district menus and
                    // updateView then find the city as its own single district.
                    cacheCity.setChild(child);
                }

                List<String> menusDistrict = new ArrayList<>();
                for (RegionModel region : cacheCity.getChild()) {
                    menusDistrict.add(region.getRegion_name());
                }

                CY4SPopMenu districtMenu = new CY4SPopMenu(this, menusDistrict);
                districtMenu.setOnPopMenuItemClickListener(
                        new CY4SPopMenu.OnPopMenuItemClickListener() {
                            @Override
                            public void onPopMenuItemClick(
                                    int position, String menuName) {

                                // The chosen position indexes the same child list the menu was
                                // built from, so the district and its label stay in step.
                                if(null != cacheCity.getChild() && !cacheCity.getChild().isEmpty()){
                                    cacheDistrict = cacheCity.getChild().get(position);
                                    textDistrict.setText(cacheCity.getChild().get(position).getRegion_name());
                                }else {
                                    cacheDistrict = cacheCity;
                                    textDistrict.setText(cacheCity.getRegion_name());
                                }

                                if(null != cacheCity)
                                    searchGeocode(cacheCity.getRegion_name(), cacheDistrict.getRegion_name());

                            }
                        });
                districtMenu.showAsDropDown(textDistrict);

                break;

            // When click image business licence
            case R.id.image_business_licence:
                // The viewer opens at position 0 on a one-item list holding the business licence
                // file name from the params.
                seeBigImage(0);
                break;

            // When click text store type
            case R.id.text_store_type:
                showStoreTypeMenu();
                break;

            default:
                break;
        }
    }

    /**
     * Show store type menu
     */
    private void showStoreTypeMenu() {
        // Store levels are offered only when typeProtocol is "1" and the level list has arrived.
        // Otherwise control falls through to the server class list, which returns early if that
        // list was never loaded.
        if (paramsModel != null && "1".equals(paramsModel.getTypeProtocol())
                && storeLevelList != null && !storeLevelList.isEmpty()) {

            List<String> listMenu = new ArrayList<>();
            for (int i = 0; i < storeLevelList.size(); i++)
                listMenu.add(storeLevelList.get(i).getRank_name());

            CY4SPopMenu menu = new CY4SPopMenu(this, listMenu);
            menu.setOnPopMenuItemClickListener(
                    new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {
                            textStoreType.setText(menuName);
                            // The menu position maps straight back into the same list, so the
                            // level's rank_id becomes storeClass, the field next() checks.
                            paramsModel.setStoreClass(
                                    storeLevelList.get(position).getRank_id());
                        }
                    });
            menu.showAsDropDown(textStoreType);
            return;
        }

        if (serverClassList == null || serverClassList.isEmpty())
            return;

        List<String> listMenu = new ArrayList<>();
        for (int i = 0; i < serverClassList.size(); i++)
            listMenu.add(serverClassList.get(i).getService_type_name());

        CY4SPopMenu menu = new CY4SPopMenu(this, listMenu);
        menu.setOnPopMenuItemClickListener(
                new CY4SPopMenu.OnPopMenuItemClickListener() {
                    @Override
                    public void onPopMenuItemClick(
                            int position, String menuName) {

                        textStoreType.setText(menuName);
                        // For service types, the entry's id becomes storeClass.
                        paramsModel.setStoreClass(
                                serverClassList.get(position).getId());

                    }
                });
        menu.showAsDropDown(textStoreType);
    }


    private void seeBigImage(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);

        ArrayList<String> urls = new ArrayList<>();
        switch (index) {

            case 0:
                urls.add(paramsModel.getBusinessLicenceFilename());
                break;

            default:
                break;
        }
        bundle.putStringArrayList("images", urls);
        openActivity(BigImageActivity.class, bundle, false);

    }

    /**
     * To last
     */
    private void back() {

        // The form is collected first so step 1 receives the edits. They go back as
        // paramsModel.toString() under "params" with result code 2.
        getParamsContent();
        Bundle bundle = new Bundle();
        bundle.putString("params", paramsModel.toString());

        Intent intentReturn = new Intent();
        intentReturn.putExtras(bundle);

        setResult(STEP_2_RETURN, intentReturn);
        finish();
    }

    /**
     * To next
     */
    private void next() {

        // Checks run in order and the first failure shows a message and stops: text fields, then
        // region, then store type, then map point. The region check passes when either the
        // province or the city is set.
        getParamsContent();

        if (TextUtils.isEmpty(paramsModel.getStoreName()) ||
                TextUtils.isEmpty(paramsModel.getStoreAddress()) ||
                TextUtils.isEmpty(paramsModel.getStoreContactsPhone())) {
            onMessage("请填写完整");
            return;
        }

        if (TextUtils.isEmpty(paramsModel.getStoreProvince()) && TextUtils.isEmpty(paramsModel.getStoreCity())) {
            onMessage("请选择店铺所在地区");
            return;
        }

        if (TextUtils.isEmpty(paramsModel.getStoreClass())) {
            onMessage("请选择店铺类型");
            return;
        }

        if (TextUtils.isEmpty(paramsModel.getStoreClass())) {
            onMessage("请选择店铺类型");
            return;
        }
        // The product is 0 when either coordinate is 0. For example, latitude 30.5 with longitude
        // 0 gives 0, and the form is rejected.
        if (paramsModel.getLatitude() * paramsModel.getLongitude() == 0) {
            onMessage("请选中地图上的点");
            return;
        }
        submit();
    }

    /**
     * To submit
     */
    private void submit() {

        // Registration needs a logged-in user. Without one the login screen opens instead. The
        // server reply arrives through setMerchantsSettledResult, onResult or onNoData.
        LogUtil.error(paramsModel.toString());
        showProgress();
        if (CY4SApp.USER != null) {
            MerchantsSettledInteracter interacter = new MerchantsSettledInteracter();
            interacter.register(CY4SApp.USER.getUser_id(), paramsModel, "", this);

        } else {
            openActivity(UserLoginActivity.class);
            onMessage("您还没有登录，请登录");
        }

    }


    /**
     * Text fields are trimmed, and both coordinates are always overwritten, even with their 0
     * defaults. Region ids are written only for cached nodes, so ids already in the params survive
     * until a region is chosen.
     */
    private void getParamsContent() {

        String storeName = editStoreName.getText().toString().trim();
        String storeAddress = editStoreAddress.getText().toString().trim();
        String storePhone = editStorePhone.getText().toString().trim();

        paramsModel.setLatitude(latitude);
        paramsModel.setLongitude(longitude);

        paramsModel.setStoreName(storeName);
        paramsModel.setStoreAddress(storeAddress);
        paramsModel.setStoreContactsPhone(storePhone);
        if (null != cacheProvince)
            paramsModel.setStoreProvince(cacheProvince.getRegion_id());
        if (null != cacheCity)
            paramsModel.setStoreCity(cacheCity.getRegion_id());
        if (null != cacheDistrict) {
            paramsModel.setStoreDistrict(cacheDistrict.getRegion_id());

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code alone is checked, whatever request code started step 3.
        if (resultCode == STEP_3_RETURN) {
            getStep3Data(data);
        }
    }

    /**
     * Read the params returned from step 3
     *
     * @param data
     */
    private void getStep3Data(Intent data) {

        // The returned params replace the current model wholesale, and the form is refreshed from
        // them.
        Bundle bundle = data.getExtras();
        if (bundle != null) {

            try {
                paramsModel = JacksonUtil.json2pojo(bundle.getString("params"), MerchantsSettledParamsModel.class);
                updateView();

            } catch (Exception e) {
                e.printStackTrace();
                paramsModel = new MerchantsSettledParamsModel();
            }
        }
    }


    /**
     * Update view with params
     */
    private void updateView() {

        editStoreName.setText(paramsModel.getStoreName()!= null ? paramsModel.getStoreName() :"");
        editStoreAddress.setText(paramsModel.getStoreAddress()!= null ? paramsModel.getStoreAddress() :"");
        editStorePhone.setText(paramsModel.getStoreContactsPhone() !=null ? paramsModel.getStoreContactsPhone() : "");

        // Any failure while resolving regions, such as a null regionList, is printed and leaves
        // the region labels as they were.
        try {

            int index = 0;

            for (int i = 0; i < regionList.size(); i++) {
                if (regionList.get(i).equals(cacheProvince)) {
                    index = i;
                    break;
                }
            }
            cacheProvince = regionList.get(index);
            List<RegionModel> cityList = regionList.get(index).getChild();

            index = 0;
            for (int j = 0; j < cityList.size(); j++) {
                if (cityList.get(j).equals(cacheCity)) {
                    index = j;
                    break;
                }
            }
            cacheCity = cityList.get(index);

            List<RegionModel> districtList = cityList.get(index).getChild();

            // A city without children stands in as its own district, as in the menus. Unlike the
            // district menu, this list is not stored back into the node.
            if (null == districtList || districtList.isEmpty()) {
                districtList = new ArrayList<>();
                districtList.add(cityList.get(index));
            }

            index = 0;
            for (int k = 0; k < districtList.size(); k++) {
                if (districtList.get(k).equals(cacheDistrict)) {
                    index = k;
                    break;
                }
            }
            cacheDistrict = districtList.get(index);

            textProvince.setText(cacheProvince.getRegion_name());
            textCity.setText(cacheCity.getRegion_name());
            textDistrict.setText(cacheDistrict.getRegion_name());

        } catch (Exception e) {
            e.printStackTrace();
        }
}


    @Override
    public void onNoData(String type) {
        super.onNoData(type);

        // Only a failure of type "reg" shows a message here. The call has already gone to
        // BaseActivity first.
        if ("reg".equals(type)) {
            onMessage("信息提交失败，请稍后再试");
            return;
        }
    }


    @Override
    public void showData(String type) {
        super.showData(type);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key goes through back(), which finishes with the params, so the edits
        // reach step 1. Returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // Code 666 with "ok" opens step 3 without passing params. Every other result is left to
        // BaseActivity.
        if (666 == code && "ok".equals(msg)) {
            openActivity(MerchantsSettledStep3Activity2.class, false);
            return;
        }
        super.onResult(code, msg);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Leaving the address field geocodes the typed address within the selected city. Nothing
        // happens until a city is chosen.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.edit_store_address:
                    if (null != cacheCity)
                        searchGeocode(cacheCity.getRegion_name(), editStoreAddress.getText().toString());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setMerchantsSettledResult(MerchantsSettledResultModel result) {
        // After registration, step 3 opens with the params string, plus the result string when one
        // came back.
        hideProgress();

        Bundle bundle = new Bundle();
        if (result != null)
            bundle.putString("result", result.toString());
        bundle.putString("params", paramsModel.toString());
        openActivity(MerchantsSettledStep3Activity2.class, bundle, false);
    }

    @Override
    public void setStoreClass(List<MerchantsSettledStoreClassModel> list) {

    }

    @Override
    public void setServerClass(List<MerchantsSettledServerClassModel> list) {
        // Stored for showStoreTypeMenu; nothing is shown until the user taps the store type field.
        this.serverClassList = list;
    }

    @Override
    public void setStoreLevel(List<MerchantsSettledStoreLevelModel> list) {
        this.storeLevelList = list;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A successful forward geocode moves the map through updateMapState. A missing or failed
        // result only shows a message.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            onMessage("抱歉，未能根据您填写的地址找到结果\n");
        } else {

            updateMapState(result.getLocation());
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        // A null or failed reverse geocode shows a message and changes neither the marker nor the
        // coordinates.
        if (result == null ||
                result.error != SearchResult.ERRORNO.NO_ERROR) {

            onMessage("抱歉，未能找到结果");
        } else {
            // Only accept points inside the selected city
            if(null != cacheCity && !result.getAddressDetail().city.contains(cacheCity.getRegion_name()) && !cacheCity.getRegion_name().contains(result.getAddressDetail().city)){
                onMessage("您已超出"+cacheCity.getRegion_name());
            }else{

                // An accepted point replaces any earlier marker and becomes the stored coordinate
                // pair.
                mBaiduMap.clear();
                mBaiduMap.addOverlay(new MarkerOptions()
                        .position(result.getLocation())
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.icon_gcoding)));

                longitude = result.getLocation().longitude;
                latitude = result.getLocation().latitude;
            }
        }
    }


    /**
     * Places a marker, animates to zoom 18 on the point, and stores its coordinates. It then
     * reverse geocodes the point so onGetReverseGeoCodeResult applies its city check.
     */
    private void updateMapState(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        mBaiduMap.clear();
        mBaiduMap.addOverlay(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_gcoding)));
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        longitude = latLng.longitude;
        latitude = latLng.latitude;

        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng));
    }

    @Override
    public void onMapClick(LatLng latLng) {

        if (mSearch != null)
            mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(latLng));
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {

        if (mSearch != null)
            mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(mapPoi.getPosition()));

        return false;
    }
}
