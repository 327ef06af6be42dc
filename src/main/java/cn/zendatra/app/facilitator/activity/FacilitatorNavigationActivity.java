/*
 * Shows a full-screen map that locates the device, plans a driving route from the first location
 * fix to a destination passed in the start extras, and can hand that destination to an external
 * map app. onCreate builds the views, then getData parses the destination, shows progress and
 * starts the location client, whose fixes arrive in onReceiveLocation. The first fix that was not
 * asked for triggers routeLine, whose search answers in onGetDrivingRouteResult and is drawn by
 * setOverlay. When no route can be drawn, requestLocation makes the next fix centre the map
 * instead. The flags isFirstLoc and isRequest decide which of these a fix does.
 */
package cn.zendatra.app.facilitator.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.plugins.IntentMapAppTool;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import me.taldano.breeze.library.utils.StringUtil;

//服务商地图导航界面
public class FacilitatorNavigationActivity extends BaseActivity implements
        View.OnClickListener,
        BDLocationListener,
        OnGetRoutePlanResultListener {
    /**
     * Raw destination from the "position" extra, with longitude first and latitude second,
     * separated by a comma.
     */
    private String position;

    //百度地图
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private boolean isFirstLoc = true;// 是否首次定位
    private boolean isRequest = false;//是否手动触发请求定位

    /**
     * Set from the first fix that was not asked for by requestLocation; later fixes never move it.
     */
    private LatLng startLatLng;
    /**
     * Parsed in getData; stays null when the extra is absent or not two non-empty parts, which
     * both the navigate button and routeLine check.
     */
    private LatLng endLatLng;
    /**
     * Created only once both ends are known and released in onDestroy.
     */
    private RoutePlanSearch mSearch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        this.getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView(R.layout.activity_facilitator_navigation);
        getData();
    }


    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.btn_back).setOnClickListener(this);
        getView(R.id.btn_location).setOnClickListener(this);
        getView(R.id.btn_navigation).setOnClickListener(this);
        //地图初始化
        mMapView = (MapView) getView(R.id.map);
        //设置缩放控件是否可见
        mMapView.showZoomControls(false);
        //设置百度地图图层
        mBaiduMap = mMapView.getMap();
        //开启地图的定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //定位初始化
        mLocClient = new LocationClient(this);
        //去除百度Logo图标
        View child = mMapView.getChildAt(1);
        // INVISIBLE keeps the child's room in the layout, unlike GONE.
        if (child != null && child instanceof ImageView)
            child.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        if (mBaiduMap != null)
            mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        if (mBaiduMap != null)
            mMapView.onResume();
        super.onResume();
    }


    /**
     * Tears down in order: stop fixes, hide the info window and location layer, destroy the map
     * view, then the route search. Nulling mMapView makes any late fix return early in
     * onReceiveLocation.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        if (mLocClient != null)
            mLocClient.stop();
        // 关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap.hideInfoWindow();
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_location:
                requestLocation();
                break;
            case R.id.btn_back:
                finish();
                break;

            // Needs only endLatLng, not a fix or a route, so it still works when the route search
            // failed. Any exception from opening the external app is reported as no navigation app
            // being found.
            case R.id.btn_navigation:
                if (endLatLng != null) {
                    try {
                        IntentMapAppTool.openMapApp(this, endLatLng.latitude,
                                endLatLng.longitude, "目的地");
                    } catch (Exception e) {
                        e.printStackTrace();
                        onMessage("抱歉，未找到支持导航的程序");
                    }
                } else {
                    onMessage("初始化失败");
                }

                break;
            default:
                break;
        }

    }

    //获取Intent 传过来的额外数据
    private void getData() {
        Bundle bundle = this.getExtras();
        if (null != bundle) {
            position = bundle.getString("position");
            String[] latlngString = StringUtil.convertStrToArray(position, ",");
            // Any other piece count, or an empty part, leaves endLatLng null.
            if (2 == latlngString.length && null != latlngString[0] && !latlngString[0].isEmpty() && null != latlngString[1] && !latlngString[1].isEmpty()) {
                // With "116.40,39.90" split on the comma, index 1 gives latitude 39.90 and index 0
                // gives longitude 116.40.
                endLatLng = new LatLng(Double.parseDouble(latlngString[1]),
                        Double.parseDouble(latlngString[0]));
            }
        }
        // This progress indicator is hidden in onGetDrivingRouteResult, or once the first fix shows no route search runs.
        showProgress();
        getBaiduMapData();
    }

    /**
     * Must run after initView, which creates mLocClient. With a 1000 ms scan span the client keeps
     * reporting about once a second, so the location dot keeps moving after the route is drawn.
     */
    private void getBaiduMapData() {
        //定位监听
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        //打开gps
        option.setOpenGps(true);
        //设置坐标类型
        option.setCoorType("bd09ll");
        //设置扫描间隔，单位是毫秒
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 定位
     */
    private void requestLocation() {
        // Raising isRequest first makes the next fix centre the map instead of planning a route.
        // Nothing happens if the client was never created.
        if (mLocClient != null) {
            isRequest = true;
            mLocClient.requestLocation();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Returns once onDestroy has cleared mMapView.
        if (location == null || mMapView == null)
            return;
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        // Every fix refreshes the location dot, whatever the flags say.
        mBaiduMap.setMyLocationData(locData);
        // A first fix that was not asked for plans the route. A requested fix centres the map at
        // zoom 16.5 and also hides progress if it is the first fix. Later fixes that were not
        // asked for only move the dot. If the button is tapped before the first fix arrives, that
        // fix takes the centring branch and no route search starts.
        if (isFirstLoc || isRequest) {
            if (!isRequest) {
                startLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                routeLine();
            } else {
                if (isFirstLoc)
                    hideProgress();
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(16.5f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }
            // Cleared so that one request centres the map only once; isFirstLoc is cleared below
            // for every fix.
            isRequest = false;
        }
        isFirstLoc = false;

    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    private void routeLine() {
        // Only hides the progress indicator unless both ends are known. The result arrives in onGetDrivingRouteResult.
        if (startLatLng != null && endLatLng != null) {
            // 设置起终点信息
            PlanNode stNode = PlanNode.withLocation(startLatLng);
            PlanNode enNode = PlanNode.withLocation(endLatLng);
            // 实例化路线规划检索类
            mSearch = RoutePlanSearch.newInstance();
            // 驾车路线
            mSearch.setOnGetRoutePlanResultListener(this);
            mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode)
                    .to(enNode));
        } else {
            hideProgress();
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Progress is hidden before any check, so it clears on every outcome. On an error or an
        // empty route list, the user is pointed to the navigate button and requestLocation centres
        // the map on the current fix.
        hideProgress();
        if (null == result || result.error != SearchResult.ERRORNO.NO_ERROR) {
            onMessage("未找到行驶路线, 请尝试点击导航按钮打开其他地图程序查看");
            requestLocation();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            if (result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
                onMessage("未找到行驶路线, 请尝试点击导航按钮打开其他地图程序查看");
                requestLocation();
                return;
            }
            // Only the first returned route line is drawn.
            setOverlay(result.getRouteLines().get(0));
        }
    }


    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    /**
     * Draws the route, sends marker taps to the overlay and zooms so the whole line fits. If this
     * throws, it falls back to centring on the current fix, the same as a failed search.
     */
    public void setOverlay(DrivingRouteLine route) {
        try {
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(route);
            overlay.addToMap();
            overlay.zoomToSpan();
        } catch (Exception e) {
            e.printStackTrace();
            requestLocation();
            onMessage("未找到行驶路线, 请尝试点击导航按钮打开其他地图程序查看");
        }
    }

    public void hideInfoWindow() {
        mBaiduMap.hideInfoWindow();
    }
}
