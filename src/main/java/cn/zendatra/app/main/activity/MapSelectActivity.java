/*
 * Lets the user pick a location on a Baidu map and hands it back to the caller inside paramsModel.
 * On start it reads a keyword and paramsModel from the extras, sets up the map and a location
 * client, and runs a one-result city search when the model lacks a latitude or longitude. Each
 * chosen point goes through addBaiduMapOverlay, whether it is the first located search result, a
 * map tap or the user's own position. That method clears the map, drops one marker, writes the
 * coordinates into paramsModel, recenters the map and shows the reverse-geocoded address. The
 * first location fix stores firstLlatlng and, if the model already holds coordinates, marks them.
 * The confirm button returns the model with result code 1.
 */
package cn.zendatra.app.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.activity.MerchantsSettledStep3Activity3;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.model.MerchantsSettledParamsModel;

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
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiBoundSearchOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

public class MapSelectActivity extends BaseActivity implements View.OnClickListener, BaiduMap.OnMapClickListener,
        BDLocationListener {

    private Button mBtnNext;

    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private LocationClient mLocClient;

    private TextView mTvMyLoc;
    private TextView mTvKey;

    /**
     * Keyword from the extras, shown in mTvKey and passed to the POI searches as their keyword
     * when it is not empty.
     */
    private String mKey;

    private PoiSearch mPoiSearch;
    /**
     * Carries the chosen coordinates back to the caller; it comes from the extras or is created by
     * the first marker placed.
     */
    private MerchantsSettledParamsModel paramsModel;
    /**
     * When either flag is true, the next location fix recenters the map; both are cleared once
     * that fix has been handled.
     */
    private boolean isFirstLoc = true;
    private boolean isRequest = false;
    /**
     * Device position from the last fix that recentered the map, null until the first fix arrives;
     * "my location" and the bound and nearby searches depend on it.
     */
    private LatLng firstLlatlng;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_select_map);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without extras, mKey and paramsModel stay null, so the default city search below returns
        // at once.
        Bundle bundle = getExtras();
        if (null != bundle) {
            mKey = bundle.getString("key");
            paramsModel = bundle.getParcelable("paramsModel");
            mTvKey.setText(mKey);
        }
        // setMap creates mBaiduMap and mLocClient, and getBaiduMapData and the location callbacks
        // use both, so it has to run first.
        setMap();
        //定位
        getBaiduMapData();
        mBtnNext.setText("确定");
        //搜索
        mPoiSearch = PoiSearch.newInstance();
        // Only the first POI with a non-null location is marked. A null result or RESULT_NOT_FOUND
        // shows a message, and other error codes are ignored.
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            public void onGetPoiResult(PoiResult result) {
                //获取POI检索结果
                if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    MapSelectActivity.this.onMessage("未找到结果");
                    return;
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    for (int i = 0; i < result.getAllPoi().size(); i++) {
                        PoiInfo info = result.getAllPoi().get(i);
                        if (info.location != null) {
                            addBaiduMapOverlay(info.location);
                            break;
                        }
                    }
                }
            }

            public void onGetPoiDetailResult(PoiDetailResult result) {
            }

            public void onGetPoiIndoorResult(PoiIndoorResult pr) {
            }
        });
        //默认请求
        if (null == paramsModel || paramsModel.getLatitude() == 0.00 || paramsModel.getLongitude() == 0.00) {
            citySearch();
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        TextView tvTitle = (TextView) getView(R.id.tv_title);
        tvTitle.setText(getTitle());
        getView(R.id.ib_back).setOnClickListener(this);
        mMapView = (MapView) getView(R.id.map);
        mTvMyLoc = (TextView) getView(R.id.text_my_loc);
        mTvKey = (TextView) getView(R.id.text_keyword);
        mBtnNext = (Button) getView(R.id.btn_next);
        mTvMyLoc.setOnClickListener(this);
        mTvKey.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        // Returning false leaves every touch to the map's own gesture handling.
        mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * 设置Map的属性
     */
    private void setMap() {
        /**
         * 让地图可触摸移动
         */
        mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        //获取BaiduMap的操作对象
        mBaiduMap = mMapView.getMap();
        // Turns on the my-location layer, so setMyLocationData in onReceiveLocation draws the
        // device position.
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            public void onMapClick(LatLng point) {
                mBaiduMap.hideInfoWindow();
            }

            public boolean onMapPoiClick(MapPoi poi) {
                mBaiduMap.hideInfoWindow();
                return false;
            }
        });

        //添加地图点击事件监听
        mBaiduMap.setOnMapClickListener(this);
        //定位客户端
        mLocClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        //可选，是否需要地址信息，默认为不需要，即参数为false
        //如果开发者需要获得当前点的地址信息，此处必须为true
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        //除去百度logo的代码
        View child = mMapView.getChildAt(1);
        if (child != null && child instanceof ImageView) {
            child.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_next:
                //下一步
                Intent intent = new Intent(this, MerchantsSettledStep3Activity3.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("paramsModel", paramsModel);
                intent.putExtras(bundle);
                setResult(1, intent);
                finish();
                break;
            case R.id.text_keyword:
                //关键字搜索
                citySearch();
                break;
            case R.id.text_my_loc:
                //我的位置
                if (firstLlatlng != null) {
                    addBaiduMapOverlay(firstLlatlng);
                }
                break;
        }
    }


    /**
     * 地图点击事件
     *
     * @param latLng
     */
    @Override
    public void onMapClick(LatLng latLng) {
        addBaiduMapOverlay(latLng);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * 添加点
     *
     * @param point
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
        // Clearing first keeps at most one marker on the map at a time.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(option);
        // Created lazily so that a tap works even without extras. A model made here has no store
        // city set.
        if (null == paramsModel) {
            paramsModel = new MerchantsSettledParamsModel();
        }
        paramsModel.setLatitude(point.latitude);
        paramsModel.setLongitude(point.longitude);

        //中心点
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(point);
        mBaiduMap.animateMapStatus(update);

        // A new GeoCoder is made for each point and destroyed in its own callback, so each one
        // serves one lookup.
        GeoCoder geoCoder = GeoCoder.newInstance();
        ReverseGeoCodeOption op = new ReverseGeoCodeOption();
        op.location(point);
        geoCoder.reverseGeoCode(op);
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                geoCoder.destroy();
                String addreess = result.getAddress();
                Button mButton = new Button(getApplicationContext());
                mButton.setHeight(35);
                mButton.setPadding(10, 0, 10, 0);
                mButton.setBackgroundResource(R.drawable.bg_btn_insurance_selector);
                mButton.setText(addreess);
                mButton.setTextColor(getResources().getColor(R.color.black));
                // The address button sits 70 pixels above the marker, the offset given to the
                // InfoWindow as its y value.
                InfoWindow mInfoWindow = new InfoWindow(mButton,
                        point, -70);

                mBaiduMap.showInfoWindow(mInfoWindow);
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mBaiduMap != null) {
            mMapView.onPause();
        }
    }

    /**
     * 定位
     */
    private void getBaiduMapData() {
        //注册监听
        mLocClient.registerLocationListener(this);
        //配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        //打开GPS
        option.setOpenGps(true);
        //返回的定位结果是百度经纬度
        option.setCoorType("bd09ll");
        //设置发起定位请求的间隔时间为1000ms
        option.setScanSpan(1000);
        // A scan span of 1000 ms yields a fix about every second, so onReceiveLocation runs
        // repeatedly until the client is stopped.
        mLocClient.setLocOption(option);
        //开启定位
        mLocClient.start();
    }

    @Override
    public void onReceiveLocation(final BDLocation bdLocation) {
        // mMapView is set to null in onDestroy, so fixes that arrive after the screen is destroyed
        // are ignored.
        if (bdLocation == null || mMapView == null) {
            return;
        }
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        // On the first fix isFirstLoc is true, so the map recenters and firstLlatlng is stored.
        // Once isFirstLoc is false, later fixes only update the location dot.
        if (isFirstLoc || isRequest) {
            LatLng ll = new LatLng(bdLocation.getLatitude(),
                    bdLocation.getLongitude());
            MapSelectActivity.this.firstLlatlng = ll;
            MapStatus.Builder builder = new MapStatus.Builder();
            //定位到当前位置
            builder.target(ll).zoom(13.5f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                    .newMapStatus(builder.build()));
            // Coordinates already in the model win: after the map moves to the device, the marker
            // goes to the saved point.
            if (paramsModel != null && paramsModel.getLongitude() != 0.00 && paramsModel.getLatitude() != 0.00) {
                //显示位置
                addBaiduMapOverlay(new LatLng(paramsModel.getLatitude(), paramsModel
                        .getLongitude()));
            }
            isRequest = false;
        }
        isFirstLoc = false;
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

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
        // 退出时销毁定位
        if (mLocClient != null
                && mLocClient.isStarted()) {
            mLocClient.stop();
        }
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(this);
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        //关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }

    /**
     * 市/区 搜索
     */
    private void citySearch() {
        // The city comes from paramsModel, so without a model nothing is searched. A capacity of 1
        // on page 0 asks for the single top match, which the listener marks.
        if (null == paramsModel) {
            return;
        }
        PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
        citySearchOption.city(paramsModel.getStoreCity());
        if (!TextUtils.isEmpty(mKey)) {
            //key关键字不能为空
            citySearchOption.keyword(mKey);
        }
        citySearchOption.pageCapacity(1);//每页显示多少条
        citySearchOption.pageNum(0);
        mPoiSearch.searchInCity(citySearchOption);
    }

    private void boundSearch(int page) {
        // Searches a box of ±0.01 latitude and ±0.012 longitude around the device. Around
        // 30.00,120.00 it spans 29.99,119.988 to 30.01,120.012. It is a no-op before the first
        // fix.
        if (firstLlatlng != null) {
            PoiBoundSearchOption boundSearchOption = new PoiBoundSearchOption();
            LatLng southwest = new LatLng(firstLlatlng.latitude - 0.01, firstLlatlng.longitude - 0.012);
            LatLng northeast = new LatLng(firstLlatlng.latitude + 0.01, firstLlatlng.longitude + 0.012);
            LatLngBounds bounds = new LatLngBounds.Builder().include(southwest)
                    .include(northeast).build();
            boundSearchOption.bound(bounds);
            if (!TextUtils.isEmpty(mKey)) {
                //key关键字不能为空
                boundSearchOption.keyword(mKey);
            }
            boundSearchOption.pageNum(page);
            mPoiSearch.searchInBound(boundSearchOption);
        }
    }

    /**
     * 附近搜索
     *
     * @param page
     */
    private void nearbySearch(int page) {
        // firstLlatlng must be non-null here; the search covers a 1000 m radius around it.
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        nearbySearchOption.location(new LatLng(firstLlatlng.latitude, firstLlatlng.longitude));
        nearbySearchOption.keyword(mKey);
        nearbySearchOption.radius(1000);
        nearbySearchOption.pageNum(page);
        mPoiSearch.searchNearby(nearbySearchOption);
    }
}
