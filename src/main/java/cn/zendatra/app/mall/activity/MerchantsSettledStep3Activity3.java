/*
 * Runs the third step of a merchant sign-up form: the user enters a store name, region, address,
 * phone and store type, and fixes the store's map position, then submits the form. onCreate builds
 * the views and the Baidu map, starts location updates and loads data. Region choices come from a
 * cached selection checked against the bundled region.json, and the type lists and referrer arrive
 * by listener callbacks. The form's values gather in one shared MerchantsSettledParamsModel, which
 * the map picker, marker taps and the type menus also fill in. checkOut checks that model before
 * register sends it, and onResult opens a result screen.
 */
package cn.zendatra.app.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.MapSelectActivity;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.MerchantsSettledInteracter;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnMerchantsSettledListener;
import cn.zendatra.listener.OnMerchantsSettledServerClassListener;
import cn.zendatra.listener.OnMerchantsSettledStoreLevelListener;
import cn.zendatra.listener.OnUserDistributionListener;
import cn.zendatra.model.MerchantsSettledParamsModel;
import cn.zendatra.model.MerchantsSettledResultModel;
import cn.zendatra.model.MerchantsSettledServerClassModel;
import cn.zendatra.model.MerchantsSettledStoreLevelModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.UserDistributionModel;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.utils.LogUtil;

/**
 * Acts as its own click, map, marker, location and network-result listener, so every callback
 * below runs on this one activity and shares its fields.
 */
public class MerchantsSettledStep3Activity3 extends BaseActivity implements View.OnClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener, BDLocationListener, OnMerchantsSettledStoreLevelListener, OnMerchantsSettledServerClassListener, OnMerchantsSettledListener,OnUserDistributionListener {

    private EditText mEditName;
    private TextView mTextProvince, mTextCity, mTextDistrict, mTextType, mTextTypeTop, mTextMap, mEditReferrer;
    private EditText mEditAddress;
    private EditText mEditPhone;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private ScrollView scroll;
    /**
     * Flow selector read from the "type" extra: 1 loads store levels as the store type list, 0
     * loads service classes and shows the second-level type field.
     */
    private int mType;

    private List<RegionModel> regionList;
    /**
     * Current province, city and district picks; each cascading menu below rewrites the lower
     * levels so the three stay consistent.
     */
    private RegionModel cacheProvince;
    private RegionModel cacheCity;
    private RegionModel cacheDistrict;

    private List<MerchantsSettledStoreLevelModel> typeList;
    private List<MerchantsSettledServerClassModel> serverClassList;
    /**
     * Form state shared by the menus, marker clicks, the map picker round trip and validation; it
     * is swapped for the picker's returned copy in onActivityResult.
     */
    private MerchantsSettledParamsModel paramsModel;
    private List<MerchantsSettledStoreLevelModel> storeLevelList;

    public static final int ACTION_SELECT_MAP = 1;
    private MerchantsSettledServerClassModel mMerchantsSettledServerClassModel;
    /**
     * Referrer id passed to register; set to "0" when the referrer is the platform, and left null
     * if setUserDistribution has not run.
     */
    private String supplier_id;
    /**
     * Lets only the first location fix move the camera, so later fixes at the one-second scan span
     * do not keep pulling the view back while the user pans.
     */
    private boolean isFirstLoc = true;
    private boolean isRequest = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_merchants_settled_step_3_3);
        // Order matters: initView creates mLocClient (through setMap) before getBaiduMapData
        // registers on it, and it reads mType before getData uses mType to choose which type list
        // to request.
        getBaiduMapData();
        getData();
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        TextView title = (TextView) getView(R.id.tv_title);
        title.setText(getTitle());
        getView(R.id.ib_back).setOnClickListener(this);

        mMapView = (MapView) getView(R.id.map);
        mEditReferrer = (TextView) getView(R.id.text_referrer);
        mTextProvince = (TextView) getView(R.id.text_province);
        mTextCity = (TextView) getView(R.id.text_city);
        mTextDistrict = (TextView) getView(R.id.text_district);
        mTextType = (TextView) getView(R.id.edit_type);
        mTextTypeTop = (TextView) getView(R.id.edit_type_top);
        mEditName = (EditText) getView(R.id.edit_name);
        mEditAddress = (EditText) getView(R.id.edit_address);
        mEditPhone = (EditText) getView(R.id.edit_phone);
        scroll = (ScrollView) getView(R.id.scroll_merchantsStep2);
        mTextMap = (TextView) getView(R.id.text_map);

        mTextProvince.setOnClickListener(this);
        mTextCity.setOnClickListener(this);
        mTextDistrict.setOnClickListener(this);
        mTextType.setOnClickListener(this);
        mTextTypeTop.setOnClickListener(this);
        mTextMap.setOnClickListener(this);
        getView(R.id.btn_next).setOnClickListener(this);
        mEditReferrer.setText("平台方");
        // setMap must run before the touch listener below, because it assigns mBaiduMap and
        // mLocClient and sets its own touch listener on the same child view.
        setMap();
        // getExtras() is assumed to hold a "type" int; an absent key yields 0, which selects the
        // service-class flow.
        mType = getExtras().getInt("type");
        // The map sits inside a ScrollView: while a finger is down the parent is told not to
        // intercept, so dragging pans the map instead of scrolling the form; on ACTION_UP
        // scrolling is handed back.
        mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scroll.requestDisallowInterceptTouchEvent(false);
                } else {
                    //通知父控件不要干扰
                    scroll.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event unconsumed, so the map still receives it and
                // pans or zooms.
                return false;
            }
        });
        // The second-level type field only applies to service classes, whose entries have
        // children; the store-level list is flat.
        if (mType == 0) {
            mTextType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * get data
     */
    private void getData() {
        // The referrer lookup only runs for a logged-in user; otherwise the referrer label keeps
        // its "平台方" default and supplier_id stays null.
        if (CY4SApp.USER != null) {
            VShopInteracter interacter = new VShopInteracter();
            interacter.userDistribution(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this);

        }
        CacheInteracter cacheInteracter = new CacheInteracter(this);
        cacheProvince = cacheInteracter.getProvince();
        cacheCity = cacheInteracter.getCity();
        cacheDistrict = cacheInteracter.getDistrict();

        // Each level missing from the cache falls back to a fixed default, so the matching below
        // always has a value to compare.
        if (cacheProvince == null) {
            cacheProvince = new RegionModel("6", "广东");
        }
        if (cacheCity == null) {
            cacheCity = new RegionModel("77", "深圳");
            // This fallback city also gets a hard-coded district list, so it still has children if
            // region.json cannot be parsed.
            List<RegionModel> regionList = new ArrayList<>();
            regionList.add(new RegionModel("705", "福田区"));
            regionList.add(new RegionModel("706", "罗湖区"));
            regionList.add(new RegionModel("707", "南山区"));
            regionList.add(new RegionModel("708", "宝安区"));
            regionList.add(new RegionModel("709", "龙岗区"));
            regionList.add(new RegionModel("710", "盐田区"));
            regionList.add(new RegionModel("3409", "龙华新区"));
            regionList.add(new RegionModel("3410", "光明新区"));
            cacheCity.setChild(regionList);
        }
        if (cacheDistrict == null) {
            cacheDistrict = new RegionModel("705", "福田区");
        }


        // The bundled region.json is the source for the province, city and district menus; if it
        // cannot be read or parsed, the catch leaves regionList null and each region menu shows
        // "初始化失败".
        String regionString = FileUtil.readFileFromAsset(this, "region.json", "utf-8");

        try {
            regionList = JacksonUtil.json2pojo(regionString, new TypeReference<List<RegionModel>>() {
            });
            // Matches each cached level against the parsed tree using RegionModel.equals; if
            // nothing matches, index stays 0 and the first entry is used. The cached objects are
            // then replaced by the tree's instances so their child lists are available.
            int index = 0;
            for (int i = 0; i < regionList.size(); i++) {
                if (cacheProvince.equals(regionList.get(i))) {
                    index = i;
                    break;
                }
            }
            cacheProvince = regionList.get(index);

            List<RegionModel> cityList = regionList.get(index).getChild();
            index = 0;
            for (int i = 0; i < cityList.size(); i++) {
                if (cacheCity.equals(cityList.get(i))) {
                    index = i;
                    break;
                }
            }
            cacheCity = cityList.get(index);

            List<RegionModel> districtList = cityList.get(index).getChild();

            // A city with no districts is used as its own single district, so cacheDistrict is
            // never left without an entry to match.
            if (districtList == null || districtList.isEmpty()) {
                districtList = new ArrayList<>();
                districtList.add(cityList.get(index));
            }
            index = 0;
            for (int i = 0; i < districtList.size(); i++) {
                if (cacheDistrict.equals(districtList.get(i))) {
                    index = i;
                    break;
                }
            }
            cacheDistrict = districtList.get(index);

        } catch (Exception e) {
            e.printStackTrace();
        }
        MerchantsSettledInteracter interacter = new MerchantsSettledInteracter();
        // Only one type list is requested, matching mType; for any other value neither list loads
        // and both type menus stay inert.
        if (mType == 1) {
            interacter.getStoreLevelList(this);
        } else if (mType == 0) {
            interacter.getServerClassList(this);
        }
        // paramsModel must exist before any menu callback or checkAddress writes to it.
        if (paramsModel == null) {
            paramsModel = new MerchantsSettledParamsModel();
        }
        mTextProvince.setText(cacheProvince.getRegion_name());
        mTextCity.setText(cacheCity.getRegion_name());
        mTextDistrict.setText(cacheDistrict.getRegion_name());


    }

    /**
     * 设置百度地图
     */
    private void setMap() {
        // The touch listener set here is replaced by the one initView sets right after this call
        // returns.
        mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                mBaiduMap.hideInfoWindow();
                return false;
            }
        });
        mBaiduMap.setOnMapClickListener(this);
        // The location client is created here but is only configured and started later, in
        // getBaiduMapData.
        mLocClient = new LocationClient(this);
        //隐藏地图上的图片控件
        View child = mMapView.getChildAt(1);
        if (child != null && child instanceof ImageView) {
            child.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 设置推荐人提示
     */
    private String setReferrerText() {
        SpannableString spanText = new SpannableString("昵称(默认)可填写推荐人ID或手机号码,推荐人将获得部分店铺销售佣金");
        // Size span from index 5 to the end: the first five characters keep the hint's normal size
        // and the rest is drawn at 10dp (true means dip units).
        spanText.setSpan(new AbsoluteSizeSpan(10, true), 5, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mEditReferrer.setHint(spanText);
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.edit_type:
                // Re-opens the sub-type menu of the service class chosen last; it does nothing
                // until a top-level class with children has been picked.
                showStoreTypeMenu(mMerchantsSettledServerClassModel);
                break;
            case R.id.text_map:
                // The picker is opened only after the region and address fields pass; it receives
                // paramsModel plus the trimmed address as a search key and returns an updated
                // model to onActivityResult.
                if (checkAddress()) {
                    Intent intent = new Intent(this, MapSelectActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("paramsModel", paramsModel);
                    bundle.putString("key", mEditAddress.getText().toString().trim());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ACTION_SELECT_MAP);
                }
                break;
            case R.id.btn_next:
                submit();
                break;
            case R.id.text_city:
                // regionList is only non-null after region.json parsed, so this check stands in
                // for whether the region tree is ready.
                if (regionList != null && !regionList.isEmpty()) {
                    List<String> menus = new ArrayList<>();
                    for (RegionModel region : cacheProvince.getChild()) {
                        menus.add(region.getRegion_name());
                    }
                    CY4SPopMenu cityMenu = new CY4SPopMenu(this, menus);
                    cityMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {

                            // Choosing a city resets the district to that city's first child, or
                            // to the city itself when it has no districts; for example, picking a
                            // city whose child list is empty shows the city name in both fields.
                            cacheCity = cacheProvince.getChild().get(position);
                            mTextCity.setText(cacheCity.getRegion_name());


                            if (cacheCity.getChild() != null && !cacheCity.getChild().isEmpty()) {
                                cacheDistrict = cacheCity.getChild().get(0);
                                mTextDistrict.setText(cacheCity.getChild().get(0).getRegion_name());
                            } else {
                                cacheDistrict = cacheCity;
                                mTextDistrict.setText(cacheCity.getRegion_name());
                            }
                        }
                    });
                    cityMenu.showAsDropDown(mTextCity);
                } else {
                    onMessage("初始化失败");
                }
                break;
            case R.id.text_province:

                if (regionList != null && !regionList.isEmpty()) {
                    List<String> menus = new ArrayList<>();
                    for (RegionModel region : regionList) {
                        menus.add(region.getRegion_name());
                    }
                    CY4SPopMenu provinceMenu = new CY4SPopMenu(this, menus);
                    provinceMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {

                            // Choosing a province cascades downward: the city becomes its first
                            // child and the district becomes that city's first child (or the city
                            // itself), so a stale lower-level choice cannot survive.
                            cacheProvince = regionList.get(position);
                            mTextProvince.setText(menuName);

                            cacheCity = cacheProvince.getChild().get(0);
                            mTextCity.setText(cacheCity.getRegion_name());

                            if (cacheCity.getChild() != null && !cacheCity.getChild().isEmpty()) {
                                cacheDistrict = cacheCity.getChild().get(0);
                                mTextDistrict.setText(cacheCity.getChild().get(0).getRegion_name());
                            } else {
                                cacheDistrict = cacheCity;
                                mTextDistrict.setText(cacheCity.getRegion_name());
                            }
                        }
                    });
                    provinceMenu.showAsDropDown(mTextProvince);
                } else {
                    onMessage("初始化失败");
                }

                break;
            case R.id.text_district:

                if (regionList != null && !regionList.isEmpty()) {
                    // Gives a city with no districts a one-entry child list holding itself, so the
                    // menu has one item and picking it sets the district to the city.
                    if (cacheCity.getChild() == null || cacheCity.getChild().isEmpty()) {
                        List<RegionModel> districtList = new ArrayList<RegionModel>();
                        districtList.add(cacheCity);
                        cacheCity.setChild(districtList);
                    }

                    List<String> menus = new ArrayList<>();
                    for (RegionModel region : cacheCity.getChild()) {
                        menus.add(region.getRegion_name());
                    }
                    CY4SPopMenu districtMenu = new CY4SPopMenu(this, menus);
                    districtMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                        @Override
                        public void onPopMenuItemClick(int position, String menuName) {

                            if (cacheCity.getChild() != null && !cacheCity.getChild().isEmpty()) {
                                cacheDistrict = cacheCity.getChild().get(position);
                                mTextDistrict.setText(cacheCity.getChild().get(position).getRegion_name());
                            } else {
                                cacheDistrict = cacheCity;
                                mTextDistrict.setText(cacheCity.getRegion_name());
                            }

                        }
                    });
                    districtMenu.showAsDropDown(mTextDistrict);
                } else {
                    onMessage("初始化失败");
                }
                break;
            case R.id.edit_type_top:
                showStoreTypeTopMenu();
                break;

        }
    }

    /**
     * check address data
     */
    private boolean checkAddress() {
        // The store name is written even when empty; only the region and address fields block
        // here. Checks stop at the first empty field, so the fields before it are already copied
        // into paramsModel.
        paramsModel.setStoreName(mEditName.getText().toString());

        if (mTextProvince.getText().toString().isEmpty()) {
            onMessage("请选择省份");
            return false;
        }
        paramsModel.setStoreProvince(mTextProvince.getText().toString());
        if (mTextCity.getText().toString().isEmpty()) {
            onMessage("请选择城市");
            return false;
        } else {
            paramsModel.setStoreCity(mTextCity.getText().toString());
            if (mTextDistrict.getText().toString().isEmpty()) {
                onMessage("请选择地区");
                return false;
            } else {
                paramsModel.setStoreDistrict(mTextDistrict.getText().toString());
                if (mEditAddress.getText().toString().isEmpty()) {
                    onMessage("请填写店铺详细地址");
                    return false;
                }
            }

        }
        // Reaching here means province, city, district and address text are all non-empty; the
        // detailed address itself is not copied into the model here.
        return true;

    }

    /**
     * 检查参数是否正确,没问题则提交
     */
    private void submit() {
        // On success the submission goes through register, whose outcome returns in onResult; with
        // no logged-in user the login screen opens instead.
        if (checkOut()) {
            LogUtil.error(paramsModel.toString());
            showProgress();
            if (CY4SApp.USER != null) {
                MerchantsSettledInteracter interacter = new MerchantsSettledInteracter();
                interacter.register(CY4SApp.USER.getUser_id(), paramsModel, supplier_id, this);
            } else {
                openActivity(UserLoginActivity.class);
                onMessage("您还没有登录，请登录");
            }
        }
    }

    /**
     * Validates fields in form order and copies each into paramsModel as it passes, returning
     * false with a prompt at the first missing one. The store type counts as set only if a menu
     * has already stored a class id.
     */
    private boolean checkOut() {
        if (paramsModel == null) {
            paramsModel = new MerchantsSettledParamsModel();
        }
        if (mEditName.getText().toString().isEmpty()) {
            onMessage("请填写店铺名称");
            return false;
        }
        paramsModel.setStoreName(mEditName.getText().toString());

        if (mTextProvince.getText().toString().isEmpty()) {
            onMessage("请选择省份");
            return false;
        }
        paramsModel.setStoreProvince(mTextProvince.getText().toString());
        if (mTextCity.getText().toString().isEmpty()) {
            onMessage("请选择城市");
            return false;
        } else {
            paramsModel.setStoreCity(mTextCity.getText().toString());
            if (mTextDistrict.getText().toString().isEmpty()) {
                onMessage("请选择地区");
                return false;
            } else {
                paramsModel.setStoreDistrict(mTextDistrict.getText().toString());
                if (mEditAddress.getText().toString().isEmpty()) {
                    onMessage("请填写店铺详细地址");
                    return false;
                } else {
                    paramsModel.setStoreAddress(mEditAddress.getText().toString());
                    if (TextUtils.isEmpty(paramsModel.getStoreClass())) {
                        onMessage("请选择店铺类型");
                        return false;
                    }
                    // The store-level flow (mType 1) also records "1" as the protocol type before
                    // the remaining checks.
                    if (mType == 1) {
                        paramsModel.setTypeProtocol("1");
                    }
                    if (mEditPhone.getText().toString().isEmpty()) {
                        onMessage("请填写店铺电话");
                        return false;
                    }
                    paramsModel.setStoreContactsPhone(mEditPhone.getText().toString());
                    // A latitude of 0 counts as "no position chosen"; it is set only by a marker
                    // tap or by the model the map picker returns.
                    if (paramsModel.getLatitude() == 0) {
                        onMessage("请标志店铺地图");
                        return false;
                    }
                    if (!TextUtils.isEmpty(supplier_id)) {
                    }
                }
            }

        }
        return true;
    }

    @Override
    protected void onResume() {
        if (mBaiduMap != null)
            mMapView.onResume();
        super.onResume();
    }

    /**
     * Code 0 opens MerchantResultActivity with msg -1 and code 666 opens
     * MerchantApplyResultActivity; any other code opens no screen.
     */
    @Override
    public void onResult(int code, String msg) {
        Bundle bundle = new Bundle();
        switch (code) {
            case 0:
                bundle.putInt("msg", -1);
                openActivity(MerchantResultActivity.class, bundle, false);
                break;
            case 666:
                openActivity(MerchantApplyResultActivity.class, bundle, false);
                break;
        }
    }

    @Override
    protected void onStop() {
        if (mBaiduMap != null)
            mMapView.onPause();
        super.onStop();
    }

    /**
     * 销毁地图
     */
    @Override
    protected void onDestroy() {
        // Unregisters and stops location before the map is torn down. Nulling mMapView makes
        // onReceiveLocation ignore any fix that still arrives.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(this);
            mLocClient.stop();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }

    /**
     * 开启百度定位
     */
    private void getBaiduMapData() {
        // Relies on mLocClient created in setMap. It asks for GPS, bd09ll coordinates and a 1000
        // ms scan span, so fixes keep arriving about once a second until onDestroy stops them.
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // map view 销毁后不在处理新接收的位置
        if (bdLocation == null || mMapView == null) {
            return;
        }

        // Each fix updates the map's own-location data, whether or not the camera moves.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        //如果是第一次进来用定位的坐标
        if (isFirstLoc || isRequest) {
            LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(13.5f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            if (isRequest) {
                isRequest = false;
            }
        }
        isFirstLoc = false;
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    /**
     * Clears every overlay before adding the new marker, so only one marker shows at a time. The
     * marker only shows where the user tapped; paramsModel gets coordinates when the marker itself
     * is tapped.
     */
    private void addBaiduMapOverlay(LatLng point) {
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point).zoom(13.5f);
        mBaiduMap.clear();
        mBaiduMap.addOverlay(option);
        mBaiduMap.setOnMarkerClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        switch (requestCode) {
            case ACTION_SELECT_MAP:
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Replaces the whole form model with the picker's copy, which began as the
                    // model sent out in onClick, so earlier fields stay only if the picker kept
                    // them.
                    paramsModel = bundle.getParcelable("paramsModel");
                    // The "已定位" label shows only when both coordinates are non-zero.
                    if (paramsModel.getLongitude() != 0 && paramsModel.getLatitude() != 0) {
                        mTextMap.setText("已定位");
                    }
                }
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Tapping the marker confirms it as the store position: its coordinates go into
        // paramsModel and the camera re-centres on it. Returning true marks the event handled.
        LatLng position = marker.getPosition();
        if (paramsModel == null) {
            paramsModel = new MerchantsSettledParamsModel();
        }
        onMessage("设置商铺坐标成功");
        paramsModel.setLatitude(position.latitude);
        paramsModel.setLongitude(position.longitude);
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(marker.getPosition());
        mBaiduMap.animateMapStatus(update);
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A plain map tap only moves the marker; the position is committed by tapping that marker.
        addBaiduMapOverlay(latLng);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void setStoreLevel(List<MerchantsSettledStoreLevelModel> list) {
        // Stored list backs the top type menu when mType is 1; until it arrives that menu does not
        // open.
        storeLevelList = list;
    }

    private void showStoreTypeTopMenu() {
        // With mType 1 the chosen level's rank id becomes the store class directly. With mType 0
        // the chosen service class's id is stored first and its sub-type menu opens at once.
        if (mType == 1 && storeLevelList != null) {
            List<String> menus = new ArrayList<>();
            for (int i = 0; i < storeLevelList.size(); i++) {
                menus.add(storeLevelList.get(i).getRank_name());
            }
            CY4SPopMenu menu = new CY4SPopMenu(this, menus);
            menu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                @Override
                public void onPopMenuItemClick(int position, String menuName) {
                    mTextTypeTop.setText(menuName);
                    paramsModel.setStoreClass(storeLevelList.get(position).getRank_id());

                }
            });
            menu.showAsDropDown(mTextTypeTop);
        } else if (mType == 0 && serverClassList != null) {
            List<String> menus = new ArrayList<>();
            for (int i = 0; i < serverClassList.size(); i++) {
                menus.add(serverClassList.get(i).getService_type_name());
            }
            final CY4SPopMenu menu = new CY4SPopMenu(this, menus);
            menu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                @Override
                public void onPopMenuItemClick(int position, String menuName) {
                    mTextTypeTop.setText(menuName);
                    paramsModel.setStoreClass(serverClassList.get(position).getId());
                    mMerchantsSettledServerClassModel = serverClassList.get(position);
                    // The sub-type choice overwrites the store class with the child's id, so the
                    // top-level id remains only if no child is picked.
                    showStoreTypeMenu(mMerchantsSettledServerClassModel);
                }
            });
            menu.showAsDropDown(mTextTypeTop);
        }
    }

    private void showStoreTypeMenu(final MerchantsSettledServerClassModel merchantsSettledServerClassModel) {
        // Shows a menu only for a class that has a non-empty service list; for a null class or an
        // empty list nothing appears.
        if (merchantsSettledServerClassModel != null && merchantsSettledServerClassModel.getService() != null && merchantsSettledServerClassModel.getService().size() != 0) {

            List<String> menus = new ArrayList<>();
            final List<MerchantsSettledServerClassModel> service = merchantsSettledServerClassModel.getService();
            for (int i = 0; i < service.size(); i++) {
                menus.add(service.get(i).getService_type_name());
            }
            CY4SPopMenu menu = new CY4SPopMenu(this, menus);
            menu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                @Override
                public void onPopMenuItemClick(int position, String menuName) {
                    mTextType.setText(menuName);
                    paramsModel.setStoreClass(service.get(position).getId());
                }
            });
            menu.showAsDropDown(mTextType);
        }
    }

    @Override
    public void setServerClass(List<MerchantsSettledServerClassModel> list) {
        serverClassList = list;
    }

    @Override
    public void setMerchantsSettledResult(MerchantsSettledResultModel result) {

    }

    @Override
    public void setUserDistribution(UserDistributionModel userDistribution) {
        // Referrer rule: if the user has a boss with a supplier name, show "user name" above
        // "supplier name" on two lines and use the boss id. With no supplier name but a user name,
        // show only the name. With neither, or with no boss, use the platform label and
        // supplier_id "0".
        if (userDistribution.getUser_boss()!=null){
            supplier_id = userDistribution.getUser_boss().getUser_id();
            if (!TextUtils.isEmpty(userDistribution.getUser_boss().getSupplier_name()))
                mEditReferrer.setText(userDistribution.getUser_boss().getUser_name() + "\n" +
                        userDistribution.getUser_boss().getSupplier_name());
            else if (TextUtils.isEmpty(userDistribution.getUser_boss().getUser_name())){
                supplier_id = "0";
                mEditReferrer.setText("平台方");
            }else{
                mEditReferrer.setText(userDistribution.getUser_boss().getUser_name());
            }
        }else{
            supplier_id = "0";
            mEditReferrer.setText("平台方");
        }
    }
}
