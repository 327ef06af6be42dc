/*
 * Shows facilitator markers on a Baidu map, filtered by region, service type and sort order, with
 * numbered page buttons. onCreate builds the views, then getData seeds the region from the cache
 * or defaults, asks for the city's districts and the service class list, builds the sort menu and
 * starts location and geocoding. The answers come back through the listener callbacks, which build
 * the type and region menus. Each menu choice, region dialog choice or page button stores its
 * value in a field and calls getFacilitatorData, whose results reach setFacilitatorMap and
 * setPageTotal. A location fix recenters the map, and geocoding a chosen region name moves it
 * there.
 */
package cn.zendatra.app.facilitator.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.facilitator.dialog.FacilitatorPopDialog;
import cn.zendatra.app.facilitator.menu.FacilitatorRegionPopMenu;
import cn.zendatra.app.facilitator.menu.FacilitatorSortPopMenu;
import cn.zendatra.app.facilitator.menu.FacilitatorTypePopMenu;
import cn.zendatra.app.main.dialog.RegionDialog;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.AddressInteracter;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.interacter.MerchantsSettledInteracter;
import cn.zendatra.listener.OnFacilitatorListListener;
import cn.zendatra.listener.OnMerchantsSettledServerClassListener;
import cn.zendatra.listener.OnRegionsListListener;
import cn.zendatra.model.FacilitatorModel;
import cn.zendatra.model.FacilitatorSortModel;
import cn.zendatra.model.MerchantsSettledServerClassModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.SerivceModel;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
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
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;

/**
 * The activity is the single callback target for location, geocoding, region lists, facilitator
 * results, marker taps, service classes and the region dialog, so every asynchronous answer lands
 * in one of its methods and updates the shared fields below.
 */
public class FacilitatorMapListActivity extends BaseActivity implements BDLocationListener, OnGetGeoCoderResultListener,
        OnRegionsListListener, View.OnClickListener, OnFacilitatorListListener, BaiduMap.OnMarkerClickListener,
        OnMerchantsSettledServerClassListener, RegionDialog.OnRegionsChoiceListener {
    private TextView textDisplay,textType,textSort,textRegion;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private LocationClient mLocClient;
    /**
     * isFirstLoc lets only the first fix recenter the map, and isRequest lets one more fix do so
     * after the location button is pressed; onReceiveLocation clears isRequest again.
     */
    private boolean isFirstLoc = true, isRequest = false;
    /**
     * These three, with type and sort, are the filter state that getFacilitatorData sends by
     * region id; getData fills them from the cache or defaults, then region choices replace them.
     */
    private RegionModel province, city, district;
    private GeoCoder mSearch = null;
    private LinearLayout layType, layRegion, laySort;
    /**
     * Set only from a reverse geocode result; while it is null, setRegionsListAdapter does no name
     * matching and keeps the current region.
     */
    private ReverseGeoCodeResult.AddressComponent address;
    private BDLocation location;
    private RadioGroup groupPage;
    /**
     * One-based page number, matched against i + 1 in setPageTotal; a filter change resets it to 1
     * and a page button sets it to that button's number before querying.
     */
    private int page;
    private FacilitatorTypePopMenu typePopMenu;
    private FacilitatorSortPopMenu sortPopMenu;
    private FacilitatorSortModel sort;
    private FacilitatorRegionPopMenu regionPopMenu;
    private FrameLayout layMap;
    /**
     * Stays null until the user picks an entry in the type menu, and getFacilitatorData sends
     * nothing while it is null.
     */
    private MerchantsSettledServerClassModel type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getData, because getData's callbacks and menus write to
        // textSort, textRegion and the map, which initView looks up.
        initView(R.layout.activity_facilitator_map_list);
        getData();
    }

    @Override
    protected void onPause() {
        if (mBaiduMap != null) {
            // mBaiduMap is set in initView in the same step as mMapView, so the check also shows
            // that the map view exists before its lifecycle call is forwarded.
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mBaiduMap != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mLocClient != null) {
            // Stopped first so no fix arrives while the map is being torn down; a late one is
            // still dropped by the mMapView null check in onReceiveLocation.
            mLocClient.stop();
        }
        if (mBaiduMap != null) {
            mBaiduMap.hideInfoWindow();
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            // Cleared after onDestroy so that onReceiveLocation sees null and returns instead of
            // touching a destroyed view.
            mMapView = null;
        }
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        super.onDestroy();
    }

    /**
     * 获取初始化数据
     */
    private void getData() {
        CacheInteracter cacheInteracter = new CacheInteracter(this);
        province = cacheInteracter.getProvince();
        city = cacheInteracter.getCity();
        district = cacheInteracter.getDistrict();
        // Defaults apply only when the cache has nothing. Their ids must be the region ids the
        // server uses, because they are sent unchanged in the map query. A city cached without a
        // district (as the home city picker leaves it) is searched in all its districts, "0" as
        // for "全部类型"; the default district belongs to the default city only.
        if (province == null) {
            province = new RegionModel("6", "广东");
        }
        if (city == null) {
            city = new RegionModel("77", "深圳");
        }
        if (district == null) {
            district = "77".equals(city.getRegion_id()) ? new RegionModel("705","福田区") : new RegionModel("0", "");
        }
        AddressInteracter addressInteracter = new AddressInteracter();
        // Only the district list is requested here, for the current city id; its answer arrives in
        // setRegionsListAdapter with type 3, which builds the region menu.
        addressInteracter.getDistrict(city.getRegion_id(), this);
        MerchantsSettledInteracter merchantsSettledInteracter = new MerchantsSettledInteracter();
        // The answer arrives in setServerClass, which builds the type menu; until then a tap on
        // the type bar shows "初始化失败".
        merchantsSettledInteracter.getServerClassList(this);

        // Each entry pairs the sort_type value sent to the server with its label; the labels are
        // not listed in the order of their codes ("0", "2", "1"), so the menu position is not the
        // code.
        List<FacilitatorSortModel> listSort = new ArrayList<>();
        listSort.add(new FacilitatorSortModel("0", "综合排序"));
        listSort.add(new FacilitatorSortModel("2", "好评优先"));
        listSort.add(new FacilitatorSortModel("1", "人气最高"));
        sortPopMenu = new FacilitatorSortPopMenu(this, listSort, new FacilitatorSortPopMenu.OnMenuItemClickListener() {
            @Override
            public void onItemClick(int position, FacilitatorSortModel sort) {
                FacilitatorMapListActivity.this.sort = sort;
                textSort.setText(sort.getSort_name());
                // A new sort order starts again from page 1, because the old page count no longer
                // applies.
                page = 1;
                getFacilitatorData();
            }
        });
        // The same height formula is used for the region and type menus, so all three drop-downs
        // end at the same place on screen.
        sortPopMenu.setHeight(AppUtil.getScreenHeight(this) - AppUtil.dip2Px(this, 128) - AppUtil.getNavigationBarHeight(this) + AppUtil.getStatusBarHeight(this) - 2);
        sortPopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the down arrow and grey text that onClick changed to an up arrow and
                // teal while the menu was open.
                Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                textSort.setCompoundDrawables(null, null, drawable, null);
                textSort.setTextColor(Color.parseColor("#404040"));
            }
        });
        // Location and geocoding start last, after the filter defaults exist, so a fix that
        // recenters the map does not depend on the cached region.
        getBaiduMapData();
    }

    /**
     * No request is sent until province, city, district, type and sort are all set. Sort and type
     * are set by their pop menus, which report their first item while they are built.
     */
    private void getFacilitatorData() {
        FacilitatorInteracter interacter = new FacilitatorInteracter();
        if (province != null && city != null && district != null && type != null && sort != null)
            interacter.getFacilitatorMap(province.getRegion_id(), city.getRegion_id(), district.getRegion_id(), type.getId(), sort.getSort_type(),
                    null, page, this);
    }

    private void getBaiduMapData() {
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // A scan span of 1000 ms asks for repeated fixes, but onReceiveLocation stops the client
        // after the first fix that recenters the map, so in practice only that fix is used.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();

        //  地理编码检索
        mSearch = GeoCoder.newInstance();
        // Geocode answers go to onGetGeoCodeResult, which recenters the map on the district or
        // city name sent from the region menu or setRegion.
        mSearch.setOnGetGeoCodeResultListener(this);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = getView(R.id.tv_title);
        textTitle.setText(getTitle());
        textDisplay = getView(R.id.text_edit);
        layMap = getView(R.id.lay_map);
        // The shared title bar's text_edit view is reused as the "新增服务商" button; its clicks are
        // handled by the text_edit case in onClick.
        textDisplay.setVisibility(View.GONE);
        textDisplay.setText("新增服务商");
        textDisplay.setVisibility(View.VISIBLE);
        textDisplay.setOnClickListener(this);
        //分页
        groupPage = getView(R.id.group_page);
        textType = getView(R.id.edit_type);
        textRegion = getView(R.id.text_distance);
        textSort = getView(R.id.text_sort);
        layType = getView(R.id.lay_type);
        layRegion = getView(R.id.lay_region);
        laySort = getView(R.id.lay_sort);
        layType.setOnClickListener(this);
        layRegion.setOnClickListener(this);
        laySort.setOnClickListener(this);
        getView(R.id.text_search).setOnClickListener(this);
        getView(R.id.btn_location).setOnClickListener(this);


        //-----------------------------------------地图------------------------------------------
        // 地图初始化
        mMapView = getView(R.id.map);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        //打开定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //点击地图时隐藏信息窗
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            public void onMapClick(LatLng point) {
                // Closes the facilitator window that onMarkerClick opens, whether the user taps
                // empty map or a map POI.
                mBaiduMap.hideInfoWindow();
            }

            public boolean onMapPoiClick(MapPoi poi) {
                mBaiduMap.hideInfoWindow();
                return false;
            }
        });
        mBaiduMap.setOnMarkerClickListener(this);
        layMap.setVisibility(View.VISIBLE);
        // 隐藏地图上自带的图片控件
        View child = mMapView.getChildAt(1);
        if (child != null && child instanceof ImageView) {
            child.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setRegionsListAdapter(int type, List<RegionModel> list) {
        // Type 1 is the province list, type 2 the city list and type 3 the district list. A match
        // at one level requests the next level, chaining province to city to district.
        if (type == 1) {
            CacheInteracter cacheInteracter = new CacheInteracter(this);
            cacheInteracter.setProvinceList(list);
            if (address != null) {
                for (int i = 0; i < list.size(); i++) {
                    // Names are matched by containment in either direction, so a result such as
                    // "广东省" matches a list entry "广东". Each match sends a request, so if several
                    // entries match, the last one is kept in province.
                    if (list.get(i).getRegion_name().contains(address.province) || address.province.contains(list.get(i).getRegion_name())) {
                        province = list.get(i);
                        AddressInteracter addressInteracter = new AddressInteracter();
                        addressInteracter.getCity(province.getRegion_id(), this);
                    }
                }
            }
        } else if (type == 2) {
            if (address != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getRegion_name().contains(address.city) || address.city.contains(list.get(i).getRegion_name())) {
                        city = list.get(i);
                        AddressInteracter addressInteracter = new AddressInteracter();
                        addressInteracter.getDistrict(city.getRegion_id(), this);
                    }
                }
            }
        } else if (type == 3) {
            if (address != null) {
                for (int i = 0; i < list.size(); i++) {
                    // address.district is checked for null here but province and city are not, so
                    // the district level is the only one that tolerates a missing name in the
                    // reverse geocode result.
                    if (address.district != null && (list.get(i).getRegion_name().contains(address.district) || address.district.contains(list.get(i).getRegion_name()))) {
                        district = list.get(i);
                        textRegion.setText(province.getRegion_name() + city.getRegion_name() + district.getRegion_name());
                    }
                }
            }
            // The region menu is rebuilt on every district list, so after a city change it offers
            // that city's districts. It is built even when nothing matched.
            regionPopMenu = new FacilitatorRegionPopMenu(this, list, new FacilitatorRegionPopMenu.OnMenuItemClickListener() {
                @Override
                public void onItemClick(int position, RegionModel regionModel) {
                    district = regionModel;
                    // Geocoding "city + district name" moves the map to the chosen district; the
                    // facilitator query below runs at the same time and does not wait for it.
                    mSearch.geocode(new GeoCodeOption().city(city.getRegion_name()).address(district.getRegion_name()));
                    textRegion.setText(regionModel.getRegion_name());
                    page = 1;
                    getFacilitatorData();
                }
            });
            regionPopMenu.setHeight(AppUtil.getScreenHeight(this) - AppUtil.dip2Px(this, 128) - AppUtil.getNavigationBarHeight(this) + AppUtil.getStatusBarHeight(this) - 2);
            regionPopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                    textRegion.setCompoundDrawables(null, null, drawable, null);
                    textRegion.setTextColor(Color.parseColor("#404040"));
                }
            });
        }
    }


    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // mMapView is null only after onDestroy, so a fix that arrives late is ignored instead of
        // used on a released map.
        if (bdLocation == null || mMapView == null) {
            return;
        }
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder().accuracy(bdLocation.getRadius())
                .latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);
// 第一次定位时，将地图位置移动到当前位置
        if (isFirstLoc || isRequest) {
            LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(14.5f);
            // Zoom 14.5 is applied only on the first fix or after the location button; later fixes
            // just move the location dot.
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            location = bdLocation;
            isRequest = false;
            // Stopping here ends the 1000 ms updates, which is why the location button has to
            // restart the client when it is no longer started.
            mLocClient.stop();
        }
        isFirstLoc = false;
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result != null && result.getLocation() != null)
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result != null) {
            address = result.getAddressDetail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.text_search:
                Bundle bundleIcon = new Bundle();
                bundleIcon.putString("icon_id", "");
                openActivity(FacilitatorSearchActivity.class, bundleIcon, false);
                break;
            case R.id.lay_type:
                if (typePopMenu != null) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                    textType.setCompoundDrawables(null, null, drawable, null);
                    textType.setTextColor(Color.parseColor("#0FAEAA"));
                    typePopMenu.showAsDropDown(layType, 0, 1);
                } else {
                    onMessage("初始化失败");
                }
                break;
            case R.id.lay_region:
                if (regionPopMenu != null) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                    textRegion.setCompoundDrawables(null, null, drawable, null);
                    textRegion.setTextColor(Color.parseColor("#0FAEAA"));
                    // Like the other two menus, this one drops down under layType, which keeps all
                    // three at the same position below the filter bar.
                    regionPopMenu.showAsDropDown(layType, 0, 1);
                } else {
                    onMessage("初始化失败");
                }
                break;
            case R.id.lay_sort:
                if (sortPopMenu != null) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                    textSort.setCompoundDrawables(null, null, drawable, null);
                    textSort.setTextColor(Color.parseColor("#0FAEAA"));
                    sortPopMenu.showAsDropDown(layType, 0, 1);
                } else {
                    onMessage("初始化失败");
                }
                break;
            case R.id.btn_location:
                if (mLocClient != null) {
                    // Set before asking for a fix, so the next onReceiveLocation recenters the
                    // map; if the client was stopped after the first fix, start() is needed
                    // instead of requestLocation().
                    isRequest = true;
                    if (mLocClient.isStarted()) {
                        mLocClient.requestLocation();
                    } else {
                        mLocClient.start();
                    }
                }
                break;
            case R.id.text_edit:
                // Adding a facilitator needs a logged-in user; without one the login screen opens
                // instead of the edit screen.
                if (CY4SApp.USER != null) {
                    openActivity(FacilitatorEditActivity.class);
                } else {
                    onMessage("您还没有登录，请登录");
                    openActivity(UserLoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void setFacilitatorList(List<FacilitatorModel> list) {

    }

    @Override
    public void setServiceitatorList(List<SerivceModel> list) {

    }

    @Override
    public void setFacilitatorMap(List<FacilitatorModel> list) {
        // One icon descriptor is shared by all markers in this batch.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        List<OverlayOptions> options = new ArrayList<>();
        for (FacilitatorModel facilitator : list) {
            Bundle bundle = new Bundle();
            // The model travels in the marker's extra Bundle so that onMarkerClick can read it
            // back under the same "facilitator" key.
            bundle.putParcelable("facilitator", facilitator);
            if (facilitator.getLat() != null && !facilitator.getLat().isEmpty() && facilitator.getLon() != null && !facilitator.getLon().isEmpty()) {
                // Entries with a null or empty latitude or longitude are skipped; a non-empty
                // value that is not a number makes parseDouble throw NumberFormatException out of
                // this method.
                LatLng point = new LatLng(Double.parseDouble(facilitator.getLat()), Double.parseDouble(facilitator.getLon()));
                OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).extraInfo(bundle);
                options.add(option);
            }
        }
        try {
            // clear() removes the previous page's markers and any open overlays before the new
            // batch is added, so the map shows only the latest result.
            mBaiduMap.clear();
            mBaiduMap.addOverlays(options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoData(String dataJson) {
        super.onNoData(dataJson);
        switch (dataJson) {
            case "facilitatorMap":
                // With no results for the map query, the old markers are removed instead of
                // staying from the previous filter.
                mBaiduMap.clear();
                break;
        }
    }

    @Override
    public void showData(String dataJson) {
        super.showData(dataJson);
        switch (dataJson) {
            case "facilitatorMap":

                break;
        }
    }

    @Override
    public void setPage(int page) {

    }

    @Override
    public void setPageTotal(int pageTotal) {
        // The buttons are rebuilt on every result, so the count always follows the latest
        // pageTotal; zero pages leaves the group empty.
        groupPage.removeAllViews();
        for (int i = 0; i < pageTotal; i++) {
            final RadioButton rb = new RadioButton(this);
            rb.setTextColor(Color.parseColor("#404040"));
            rb.setButtonDrawable(new ColorDrawable(0));//去掉RadioButton外层的小圆点
            rb.setBackgroundResource(R.drawable.check_page_selector);
            rb.setGravity(Gravity.CENTER);
            rb.setLines(1);
            rb.setEllipsize(TextUtils.TruncateAt.END);
            // Evaluated left to right, so i + 1 is added before the string, and i = 0 gives the
            // label "1", not "01".
            rb.setText(i + 1 + "");
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A RadioButton becomes checked when clicked, so this runs for each tap; the
                    // page number is parsed back from the label, e.g. label "3" queries page 3.
                    if (rb.isChecked()) {
                        rb.setTextColor(Color.WHITE);
                        page = Integer.parseInt(rb.getText().toString().trim());
                        getFacilitatorData();
                    }
                }
            });
            groupPage.addView(rb, new RadioGroup.LayoutParams(AppUtil.dip2Px(this, 30), RadioGroup.LayoutParams.MATCH_PARENT));
            // Marks the current page. With pageTotal 3 and page 2, the buttons read 1, 2, 3 and
            // the second is checked and white.
            if (i + 1 == page) {
                rb.setChecked(true);
                rb.setTextColor(Color.WHITE);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        if (bundle != null) {
            // The Bundle is set only by setFacilitatorMap, so a marker without extra info opens
            // nothing.
            FacilitatorPopDialog dialog = new FacilitatorPopDialog(this, (FacilitatorModel) bundle.getParcelable("facilitator"));
            // The window uses the popup dialog's view, anchored at the marker with a y offset of
            // -30 so it sits above the marker icon.
            InfoWindow window = new InfoWindow(dialog.getView(), marker.getPosition(), -30);
            mBaiduMap.showInfoWindow(window);
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(marker.getPosition());
            mBaiduMap.animateMapStatus(update);
        }
        return false;
    }

    @Override
    public void setServerClass(List<MerchantsSettledServerClassModel> list) {
        // An entry with id "0" named "全部类型" is put in front of the server's list, so the first
        // menu item always stands for every type.
        List<MerchantsSettledServerClassModel> tmp = new ArrayList<>();
        MerchantsSettledServerClassModel model = new MerchantsSettledServerClassModel();
        model.setId("0");
        model.setService_type_name("全部类型");
        tmp.add(model);
        tmp.addAll(list);
        typePopMenu = new FacilitatorTypePopMenu(this, tmp, new FacilitatorTypePopMenu.OnMenuItemClickListener() {
            @Override
            public void onItemClick(int position, MerchantsSettledServerClassModel type) {
                FacilitatorMapListActivity.this.type = type;
                textType.setText(type.getService_type_name());
                // Like the sort and region menus, a new type starts again from page 1 before
                // querying.
                page = 1;
                getFacilitatorData();
            }
        });
        typePopMenu.setHeight(AppUtil.getScreenHeight(this) - AppUtil.dip2Px(this, 128) - AppUtil.getNavigationBarHeight(this) + AppUtil.getStatusBarHeight(this) - 2);
        typePopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                textType.setCompoundDrawables(null, null, drawable, null);
                textType.setTextColor(Color.parseColor("#404040"));
            }
        });
    }

    public void hideInfoWindow() {
        // Closes the facilitator info window opened by onMarkerClick; the map and POI click
        // handlers close it the same way.
        mBaiduMap.hideInfoWindow();
    }

    @Override
    public void setRegion(RegionModel province, RegionModel city, RegionModel district) {
        // Called with the region dialog's choice. province and city are used without null checks
        // below, so the caller must supply both; district may be null.
        this.province = province;
        this.city = city;
        this.district = district;
        if (district != null) {
            textRegion.setText(province.getRegion_name() + city.getRegion_name() + district.getRegion_name());
            // Geocoding the district name within the city moves the map there; with no district,
            // the city's own name is geocoded instead.
            mSearch.geocode(new GeoCodeOption().city(city.getRegion_name()).address(district.getRegion_name()));
        } else {
            textRegion.setText(province.getRegion_name() + city.getRegion_name());
            mSearch.geocode(new GeoCodeOption().city(city.getRegion_name()).address(city.getRegion_name()));
        }
        page = 1;
        // The query runs with whatever district is now stored; if it was set to null,
        // getFacilitatorData sends nothing until a district is chosen.
        getFacilitatorData();
    }
}
