/*
 * Shows service providers near the user either as a pull-to-refresh list or as Baidu map markers,
 * filtered by province, city, district, service type and sort order. onCreateView builds the
 * views, then getData requests the service-type list and builds the sort menu; the host later
 * pushes the region through setRegion and the position through setLocation. Each filter change
 * resets page to 1 and calls getFacilitatorMapData and getFacilitatorListData, and the results
 * come back through the listener callbacks that fill the adapter, the markers and the page
 * buttons. The label in textDisplay also serves as the mode flag: "地图" while the list is shown and
 * "列表" while the map is shown.
 */
package cn.zendatra.app.facilitator.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.facilitator.activity.FacilitatorDetailsActivity;
import cn.zendatra.app.facilitator.activity.FacilitatorSearchActivity;
import cn.zendatra.app.facilitator.adapter.FacilitatorListAdapter;
import cn.zendatra.app.facilitator.dialog.FacilitatorPopDialog;
import cn.zendatra.app.facilitator.menu.FacilitatorRegionPopMenu;
import cn.zendatra.app.facilitator.menu.FacilitatorSortPopMenu;
import cn.zendatra.app.facilitator.menu.FacilitatorTypePopMenu;
import cn.zendatra.app.main.activity.LocationCityActivity;
import cn.zendatra.app.main.activity.MainActivity2;
import cn.zendatra.base.BaseFragment;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.StatusBarUtils;

/**
 * 附近服务商列表Fragment
 */
public class NearbyFacilitatorListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, BaiduMap.OnMarkerClickListener, OnRegionsListListener, OnMerchantsSettledServerClassListener, OnFacilitatorListListener {

    private TextView textCityName;
    private TextView textAddress;
    private TextView textSort;
    private TextView textRegion;
    private TextView textType;
    private TextView textNoFacilitator;
    private TextView textDisplay;
    private ImageView imageDisplay;
    /**
     * Pull-to-refresh list of providers; its adapter is created lazily on the first list result in
     * setFacilitatorList.
     */
    private PullToRefreshListView listFacilitator;
    private MapView mMapView;
    private FrameLayout layMap;
    private FacilitatorListAdapter facilitatorListAdapter;
    private BaiduMap mBaiduMap;
    private RadioGroup groupPage;
    /**
     * Last position pushed by the host; lay_display only reloads data on switching to the map once
     * this is non-null.
     */
    private BDLocation location;
    /**
     * Selected service type, sort and region; all five must be non-null before either request is
     * sent, and type and sort are only assigned in their menu callbacks.
     */
    private MerchantsSettledServerClassModel type;
    private RegionModel province;
    private RegionModel city;
    private RegionModel district;
    private FacilitatorSortModel sort;
    private FacilitatorSortPopMenu sortPopMenu;
    private FacilitatorTypePopMenu typePopMenu;
    private FacilitatorRegionPopMenu regionPopMenu;
    private LinearLayout layType;
    private LinearLayout laySort;
    private LinearLayout layRegion;
    private LinearLayout layCity;
    /**
     * One-based page shared by list and map requests: reset to 1 on every filter change and on
     * refresh, incremented when the last row becomes visible, and set directly by the page
     * buttons.
     */
    private int page = 1;
    /**
     * Request code passed to the host activity's startActivityForResult, so the picked city is
     * delivered to the activity rather than to this fragment.
     */
    private static final int RESULT_LOCATION = 2;
    private OnNearbyFacilitatorCreatedListener onNearbyFacilitatorCreatedListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before getData, because the menu callbacks built there write to
        // textSort and the other views.
        View view = inflater.inflate(R.layout.fragment_nearby_facilitator_list, container, false);
        initView(view);
        getData();
        return view;
    }

    @Override
    public void onPause() {
        // MapView must receive the fragment's pause and resume calls; mBaiduMap is only non-null
        // once initView has obtained it from the MapView.
        if (mBaiduMap != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mBaiduMap != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The info window and location layer are shut down before the MapView is destroyed, and
        // mMapView is then nulled so a later setLocation skips the map.
        if (mBaiduMap != null) {
            mBaiduMap.hideInfoWindow();
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }

    /**
     * Requests the service-type list, whose answer arrives in setServerClass and builds
     * typePopMenu, then builds the sort menu locally from three fixed entries.
     */
    private void getData() {
        MerchantsSettledInteracter merchantsSettledInteracter = new MerchantsSettledInteracter();
        merchantsSettledInteracter.getServerClassList(this);

        List<FacilitatorSortModel> listSort = new ArrayList<>();
        listSort.add(new FacilitatorSortModel("0", "综合排序"));
        listSort.add(new FacilitatorSortModel("2", "好评优先"));
        listSort.add(new FacilitatorSortModel("1", "人气最高"));

        // Choosing a sort stores it, shows its name, restarts at page 1 and reloads both map and
        // list.
        sortPopMenu = new FacilitatorSortPopMenu(getActivity(), listSort, new FacilitatorSortPopMenu.OnMenuItemClickListener() {
            @Override
            public void onItemClick(int position, FacilitatorSortModel sort) {
                NearbyFacilitatorListFragment.this.sort = sort;
                textSort.setText(sort.getSort_name());
                page = 1;
                getFacilitatorMapData();
                getFacilitatorListData();
            }
        });
        // Menu height is screen height minus 88 dp minus the navigation bar plus the status bar
        // minus 1 pixel; for example, with a 1920 px screen, 88 dp at density 3 (264 px), no
        // navigation bar and a 72 px status bar, the height is 1920 - 264 - 0 + 72 - 1 = 1727 px.
        sortPopMenu.setHeight(AppUtil.getScreenHeight(getActivity()) - AppUtil.dip2Px(getActivity(), 88) - AppUtil.getNavigationBarHeight(getActivity()) + AppUtil.getStatusBarHeight(getActivity()) - 1);
        // On dismiss the down arrow and grey text are restored, undoing the up arrow and accent
        // colour that onClick applies when the menu is opened.
        sortPopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_down);        // 需要显示的图标
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  // 设置显示位置

                textSort.setCompoundDrawables(null, null, drawable, null);
                textSort.setTextColor(Color.parseColor("#404040"));
            }
        });

        getBaiduMapData();
    }

    private void getBaiduMapData() {
    }

    /**
     * Sends nothing unless every filter is set; the result arrives through setFacilitatorMap or
     * onNoData on this fragment.
     */
    private void getFacilitatorMapData() {
        if (province != null && city != null && district != null && type != null && sort != null) {
            FacilitatorInteracter interacter = new FacilitatorInteracter();
            interacter.getFacilitatorMap(province.getRegion_id(), city.getRegion_id(), district.getRegion_id(), type.getId(), sort.getSort_type(), null, page, this);
        }
    }

    /**
     * Same guard and arguments as the map request, for the paged list; the result arrives through
     * setFacilitatorList or onNoData.
     */
    private void getFacilitatorListData() {
        if (province != null && city != null && district != null && type != null && sort != null) {
            FacilitatorInteracter interacter = new FacilitatorInteracter();
            interacter.getFacilitatorList(province.getRegion_id(), city.getRegion_id(), district.getRegion_id(), type.getId(), sort.getSort_type(), null, page, this);
        }
    }

    @Override
    protected void initView(View view) {
        textDisplay = getView(view, R.id.text_display);
        imageDisplay = getView(view, R.id.image_display);
        listFacilitator = getView(view, R.id.list_facilitator);
        layMap = getView(view, R.id.lay_map);
        // The label names the mode the button will switch to, and showData and onNoData read it to
        // tell which mode is active.
        textDisplay.setVisibility(View.VISIBLE);
        textDisplay.setText("地图");
        listFacilitator.setOnItemClickListener(this);
        mMapView = getView(view, R.id.map);
        textNoFacilitator = getView(view, R.id.text_no_data);
        textAddress = getView(view, R.id.edit_address);
        groupPage = getView(view, R.id.group_page);

        getView(view, R.id.lay_search).setOnClickListener(this);
        getView(view, R.id.image_refresh).setOnClickListener(this);
        getView(view, R.id.lay_display).setOnClickListener(this);

        textType = getView(view, R.id.edit_type);
        textRegion = getView(view, R.id.text_distance);
        textSort = getView(view, R.id.text_sort);
        textCityName = getView(view, R.id.text_city_name);

        layType = getView(view, R.id.lay_type);
        layRegion = getView(view, R.id.lay_region);
        laySort = getView(view, R.id.lay_sort);
        layCity = getView(view, R.id.lay_city);

        layType.setOnClickListener(this);
        layRegion.setOnClickListener(this);
        laySort.setOnClickListener(this);
        layCity.setOnClickListener(this);

        // From Lollipop on, the status-bar spacer is shown and given the status bar's height, so
        // the header starts below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int mPaddingTop = StatusBarUtils.getStatusBarHeight(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mPaddingTop);
            getView(view, R.id.lay_status).setVisibility(View.VISIBLE);
            getView(view, R.id.lay_status).setLayoutParams(layoutParams);
        }

        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // Tapping empty map or a map POI closes any open provider info window.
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

        mBaiduMap.setOnMarkerClickListener(this);

        // The fragment starts in list mode with the map container hidden.
        listFacilitator.setVisibility(View.VISIBLE);
        layMap.setVisibility(View.GONE);

        //隐藏百度logo
        View child = mMapView.getChildAt(1);
        // Hides the MapView's second child when it is an ImageView, which the existing comment
        // names as the Baidu logo.
        if (child != null && child instanceof ImageView) {
            child.setVisibility(View.INVISIBLE);
        }

        listFacilitator.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down refresh reloads only the list, from page 1; the map markers are left
                // as they are.
                page = 1;
                getFacilitatorListData();
            }
        });
        listFacilitator.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Each time the last row becomes visible, the next page is requested, and
                // setFacilitatorList appends it because page is then above 1.
                page++;
                getFacilitatorListData();
            }
        });
    }

    /**
     * Activity中设置值
     *
     * @param location
     */
    public void setLocation(BDLocation location) {
        // The location is always stored, but the map is only recentred when the views exist; a
        // call before initView or after onDestroy only updates the field.
        this.location = location;

        if (location != null && mMapView != null && mBaiduMap != null) {
            // 设置定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            // Centres the map on the fix at zoom level 14.5 with an animation.
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(14.5f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * 设置区域
     */
    public void setRegion(RegionModel province, RegionModel city, RegionModel district) {
        this.province = province;
        this.city = city;
        this.district = district;

        try {
            // If the views are not yet bound, they are looked up again from the fragment's root
            // view; any failure in this method ends in the catch below and shows a restart
            // message.
            if (textCityName == null || textAddress == null || textRegion == null) {
                textCityName = getView(getView(), R.id.text_city_name);
                textAddress = getView(getView(), R.id.edit_address);
                textRegion = getView(getView(), R.id.text_distance);
            }
            // The address grows with each non-null level: for province "A", city "B" and district
            // "C" it becomes "ABC", and the city label becomes "（B）".
            if (province != null) {
                textAddress.setText(province.getRegion_name());
                if (city != null) {
                    textCityName.setText("（" + city.getRegion_name() + "）");
                    textAddress.setText(province.getRegion_name() + city.getRegion_name());
                    if (district != null) {
                        textAddress.setText(province.getRegion_name() + city.getRegion_name() + district.getRegion_name());
                    }
                }
            }

            // When the city has child districts, only the menu is built and no request is sent
            // here; data loads once the user picks a district.
            if (city != null && city.getChild() != null && !city.getChild().isEmpty()) {
                regionPopMenu = new FacilitatorRegionPopMenu(getActivity(), city.getChild(), new FacilitatorRegionPopMenu.OnMenuItemClickListener() {
                    @Override
                    public void onItemClick(int position, RegionModel region) {
                        // Picking a district restores the closed-menu arrow and grey text, shows
                        // the district name, restarts at page 1 and reloads both views.
                        NearbyFacilitatorListFragment.this.district = region;
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_down);        // 需要显示的图标
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  // 设置显示位置

                        textRegion.setCompoundDrawables(null, null, drawable, null);
                        textRegion.setTextColor(Color.parseColor("#404040"));
                        textRegion.setText(region.getRegion_name());
                        page = 1;
                        getFacilitatorMapData();
                        getFacilitatorListData();
                    }
                });
                regionPopMenu.setHeight(AppUtil.getScreenHeight(getActivity()) - AppUtil.dip2Px(getActivity(), 88) - AppUtil.getNavigationBarHeight(getActivity()) + AppUtil.getStatusBarHeight(getActivity()) - 1);
                regionPopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_down);        // 需要显示的图标
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  // 设置显示位置

                        textRegion.setCompoundDrawables(null, null, drawable, null);
                        textRegion.setTextColor(Color.parseColor("#404040"));
                    }
                });
            } else {
                // A city without child districts is searched as a whole: it is passed as the
                // district, the region label reads "全城" without an arrow, and regionPopMenu is
                // cleared so the region tab does nothing.
                this.district = city;
                textRegion.setText("全城");
                textRegion.setCompoundDrawables(null, null, null, null);
                regionPopMenu = null;
                page = 1;
                getFacilitatorMapData();
                getFacilitatorListData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            onMessage("附近初始化错误，尝试重新启动");
        }
    }

    @Override
    public void onClick(View view) {
        // The three filter tabs open their drop-down menus under layType with a 1 px offset, after
        // switching the tab to an up arrow and the accent colour.
        switch (view.getId()) {
            case R.id.lay_type:
                if (typePopMenu != null) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_up);        // 需要显示的图标
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  // 设置显示位置

                    textType.setCompoundDrawables(null, null, drawable, null);
                    textType.setTextColor(Color.parseColor("#0FAEAA"));
                    typePopMenu.showAsDropDown(layType, 0, 1);
                } else {
                    onMessage("初始化失败");
                }
                break;
            case R.id.lay_region:
                // A null region menu means the whole-city case, so the tap is ignored without a
                // message.
                if (regionPopMenu != null) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_up);        // 需要显示的图标
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  // 设置显示位置

                    textRegion.setCompoundDrawables(null, null, drawable, null);
                    textRegion.setTextColor(Color.parseColor("#0FAEAA"));
                    regionPopMenu.showAsDropDown(layType, 0, 1);
                }
                break;
            case R.id.lay_sort:
                if (sortPopMenu != null) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_up);        // 需要显示的图标
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  // 设置显示位置

                    textSort.setCompoundDrawables(null, null, drawable, null);
                    textSort.setTextColor(Color.parseColor("#0FAEAA"));
                    sortPopMenu.showAsDropDown(layType, 0, 1);
                    layType.getY();
                } else {
                    onMessage("初始化失败");
                }
                break;
            case R.id.lay_search:
                // Opens search with an empty icon_id.
                Bundle bundle = new Bundle();
                bundle.putString("icon_id", "");
                openActivity(FacilitatorSearchActivity.class, bundle);
                break;
            case R.id.lay_display:
                // Toggles between list and map and swaps the label and icon; data is reloaded only
                // when switching to the map and a location is known.
                if (listFacilitator.getVisibility() == View.VISIBLE) {
                    listFacilitator.setVisibility(View.GONE);
                    layMap.setVisibility(View.VISIBLE);

                    textDisplay.setText("列表");
                    imageDisplay.setImageResource(R.drawable.icon_listview);
                    if (location != null) {
                        getFacilitatorMapData();
                        getFacilitatorListData();
                    }
                } else {
                    if (layMap.getVisibility() == View.VISIBLE) {
                        layMap.setVisibility(View.GONE);
                        listFacilitator.setVisibility(View.VISIBLE);

                        textDisplay.setText("地图");
                        imageDisplay.setImageResource(R.drawable.icon_location);
                    }
                }
                break;
            case R.id.lay_city:
                // Opens the city picker with district selection turned off, started from the host
                // activity so that activity receives the result.
                Intent intent = new Intent(getActivity(), LocationCityActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("district", false);
                intent.putExtras(bundle1);
                getActivity().startActivityForResult(intent, RESULT_LOCATION);
                break;
            case R.id.image_refresh:
                // Resets to page 1 and asks the host to locate again; the host must be a
                // MainActivity2, or the cast fails.
                page = 1;
                ((MainActivity2) getActivity()).location();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's click positions are one ahead of the adapter's list, so position 1 maps to
        // index 0.
        FacilitatorModel facilitator = facilitatorListAdapter.getList().get(position - 1);

        // Only providers whose active status is "1" open the details screen, keyed by supplier id
        // under "sid"; others show a not-settled message.
        if ("1".equals(facilitator.getActive_status())) {
            Bundle bundle = new Bundle();
            bundle.putString("sid", facilitator.getSupplier_id());
            openActivity(FacilitatorDetailsActivity.class, bundle);
        } else {
            onMessage("该服务商尚未入驻");
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers carry their provider in the extra bundle under "facilitator", set in
        // setFacilitatorMap; markers without a bundle do nothing.
        Bundle bundle = marker.getExtraInfo();
        if (bundle != null) {
            FacilitatorPopDialog dialog = new FacilitatorPopDialog(getActivity(), (FacilitatorModel) bundle.getParcelable("facilitator"));
            // The info window sits 30 pixels above the marker, and the map then pans to centre on
            // it.
            InfoWindow infoWindow = new InfoWindow(dialog.getView(), marker.getPosition(), -30);
            mBaiduMap.showInfoWindow(infoWindow);

            MapStatusUpdate mu = MapStatusUpdateFactory.newLatLng(marker.getPosition());
            mBaiduMap.animateMapStatus(mu);
        }
        return false;
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
        // Ends any running pull-to-refresh so the spinner stops when a request reports an error or
        // message.
        if (listFacilitator != null && listFacilitator.isRefreshing()) {
            listFacilitator.onRefreshComplete();
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        if (listFacilitator.isRefreshing()) {
            listFacilitator.onRefreshComplete();
        }

        // With no list results on page 1 in list mode, both list and map are hidden and the empty
        // message is shown; later pages leave the loaded rows in place.
        switch (type) {
            case "facilitatorList":
                if ("地图".equals(textDisplay.getText().toString()) && page == 1) {
                    textNoFacilitator.setVisibility(View.VISIBLE);
                    listFacilitator.setVisibility(View.GONE);
                    layMap.setVisibility(View.GONE);
                }
                break;
            // With no map results, the list is hidden on page 1 and all markers are cleared,
            // whatever the page.
            case "facilitatorMap":
                if (page == 1) {
                    listFacilitator.setVisibility(View.GONE);
                }
                mBaiduMap.clear();
                break;
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        if (listFacilitator.isRefreshing()) {
            listFacilitator.onRefreshComplete();
        }
        switch (type) {
            // List results hide the empty message and, in list mode, show the list and hide the
            // MapView itself rather than its container.
            case "facilitatorList":
                textNoFacilitator.setVisibility(View.GONE);
                if ("地图".equals(textDisplay.getText().toString())) {
                    listFacilitator.setVisibility(View.VISIBLE);
                    mMapView.setVisibility(View.GONE);
                }
                break;
            case "facilitatorMap":
                textNoFacilitator.setVisibility(View.GONE);
                // In map mode, map results show the MapView and hide the list.
                if ("列表".equals(textDisplay.getText().toString())) {
                    mMapView.setVisibility(View.VISIBLE);
                    listFacilitator.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void setRegionsListAdapter(int type, List<RegionModel> list) {
        // Only region level 3 is handled; it rebuilds the district menu from the given list, and
        // other levels are ignored.
        switch (type) {
            case 3:
                regionPopMenu = new FacilitatorRegionPopMenu(getActivity(), list, new FacilitatorRegionPopMenu.OnMenuItemClickListener() {
                    @Override
                    public void onItemClick(int position, RegionModel region) {
                        // Unlike the menu built in setRegion, this click handler leaves arrow and
                        // colour to the dismiss listener, then reloads from page 1.
                        NearbyFacilitatorListFragment.this.district = region;
                        textRegion.setText(region.getRegion_name());
                        page = 1;
                        getFacilitatorMapData();
                        getFacilitatorListData();
                    }
                });
                regionPopMenu.setHeight(AppUtil.getScreenHeight(getActivity()) - AppUtil.dip2Px(getActivity(), 88) - AppUtil.getNavigationBarHeight(getActivity()) + AppUtil.getStatusBarHeight(getActivity()) - 1);
                regionPopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_down);        // 需要显示的图标
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  // 设置显示位置

                        textRegion.setCompoundDrawables(null, null, drawable, null);
                        textRegion.setTextColor(Color.parseColor("#404040"));
                    }
                });
                break;
        }
    }

    @Override
    public void setServerClass(List<MerchantsSettledServerClassModel> list) {
        // An "all types" entry with id "0" is put at menu position 0, ahead of the server's types.
        List<MerchantsSettledServerClassModel> tmp = new ArrayList<>();
        MerchantsSettledServerClassModel all = new MerchantsSettledServerClassModel();
        all.setId("0");
        all.setService_type_name("全部类型");
        tmp.add(all);
        tmp.addAll(list);

        typePopMenu = new FacilitatorTypePopMenu(getActivity(), tmp, new FacilitatorTypePopMenu.OnMenuItemClickListener() {
            @Override
            public void onItemClick(int position, MerchantsSettledServerClassModel type) {
                // Picking a type stores it, shows its name, restarts at page 1 and reloads both
                // views.
                NearbyFacilitatorListFragment.this.type = type;
                textType.setText(type.getService_type_name());
                page = 1;
                getFacilitatorMapData();
                getFacilitatorListData();
            }
        });
        typePopMenu.setHeight(AppUtil.getScreenHeight(getActivity()) - AppUtil.dip2Px(getActivity(), 88) - AppUtil.getNavigationBarHeight(getActivity()) + AppUtil.getStatusBarHeight(getActivity()) - 1);
        typePopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_arrow_down);        // 需要显示的图标
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  // 设置显示位置

                textType.setCompoundDrawables(null, null, drawable, null);
                textType.setTextColor(Color.parseColor("#404040"));
            }
        });
    }

    @Override
    public void setFacilitatorList(List<FacilitatorModel> list) {
        // The first result creates the adapter whatever the page; after that, page 1 replaces the
        // rows and later pages are appended.
        if (facilitatorListAdapter == null) {
            facilitatorListAdapter = new FacilitatorListAdapter(getActivity(), list);
            listFacilitator.setAdapter(facilitatorListAdapter);
        } else {
            if (page == 1) {
                facilitatorListAdapter.setList(list);
            } else {
                facilitatorListAdapter.addList(list);
            }
            facilitatorListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setServiceitatorList(List<SerivceModel> list) {
    }

    @Override
    public void setFacilitatorMap(List<FacilitatorModel> list) {
        // One marker icon is shared by all markers, and each provider rides along in its marker's
        // bundle for onMarkerClick.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        List<OverlayOptions> options = new ArrayList<>();
        for (FacilitatorModel facilitator : list) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("facilitator", facilitator);
            // Providers with a null or empty latitude or longitude get no marker.
            if (facilitator.getLat() != null && !facilitator.getLat().isEmpty() && facilitator.getLon() != null && !facilitator.getLon().isEmpty()) {
                LatLng point = new LatLng(Double.parseDouble(facilitator.getLat()), Double.parseDouble(facilitator.getLon()));
                OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).extraInfo(bundle);
                options.add(option);
            }
        }
        // Old markers are cleared before the new set is added; an OutOfMemoryError while adding is
        // logged and leaves the map with whatever was added.
        try {
            mBaiduMap.clear();
            mBaiduMap.addOverlays(options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPage(int page) {
    }

    @Override
    public void setPageTotal(int pageTotal) {
        // Rebuilds the page bar as buttons "1" to pageTotal; a total of zero leaves it empty.
        groupPage.removeAllViews();
        for (int i = 0; i < pageTotal; i++) {
            //处理自定分页显示
            final RadioButton rb = new RadioButton(getActivity());
            rb.setTextColor(Color.parseColor("#404040"));
            // A transparent button drawable hides the radio circle, so only the selector
            // background shows checked state.
            rb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            rb.setBackgroundResource(R.drawable.check_page_selector);
            rb.setGravity(Gravity.CENTER);
            rb.setLines(1);
            rb.setEllipsize(TextUtils.TruncateAt.END);
            rb.setText((i + 1) + "");
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A checked button's number becomes the page, and map and list are both
                    // requested for that page without resetting filters.
                    if (rb.isChecked()) {
                        rb.setTextColor(Color.WHITE);
                        page = Integer.parseInt(rb.getText().toString().trim());
                        getFacilitatorMapData();
                        getFacilitatorListData();
                    }
                }
            });
            RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(AppUtil.dip2Px(getActivity(), 30), ViewGroup.LayoutParams.MATCH_PARENT);
            groupPage.addView(rb, p);
            // The button matching the current page starts checked, with white text.
            if (i + 1 == page) {
                rb.setChecked(true);
                rb.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Lets the host close the provider info window; it needs initView to have run, since mBaiduMap
     * is used without a null check.
     */
    public void hideInfoWindow() {
        mBaiduMap.hideInfoWindow();
    }

    /**
     * Lets the host learn when this fragment's view exists, so region and location can then be
     * pushed in.
     */
    public interface OnNearbyFacilitatorCreatedListener {
        void onNearbyFacilitatorCreated();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only if the listener was set before the view was created.
        if (onNearbyFacilitatorCreatedListener != null) {
            onNearbyFacilitatorCreatedListener.onNearbyFacilitatorCreated();
        }
    }

    public void setOnNearbyFacilitatorCreatedListener(OnNearbyFacilitatorCreatedListener onNearbyFacilitatorCreatedListener) {
        this.onNearbyFacilitatorCreatedListener = onNearbyFacilitatorCreatedListener;
    }

}
