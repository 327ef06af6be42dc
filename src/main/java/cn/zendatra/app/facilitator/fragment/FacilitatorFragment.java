/*
 * Shows one service provider's detail page. onCreateView binds the views, then getData asks
 * FacilitatorInteracter for details by the "sid" argument and creates the geocoder.
 * setFacilitatorDetails fills in the text, logo, QR code, star image and the facility and photo
 * grids, then places a single marker on the map. The marker comes from stored coordinates, or else
 * from geocoding city plus address, which answers later in onGetGeoCodeResult. Tapping the marker
 * shows a button that opens navigation to it, map touches are kept from the enclosing ScrollView,
 * and the MapView is driven by the fragment's lifecycle.
 */
package cn.zendatra.app.facilitator.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.facilitator.activity.FacilitatorNavigationActivity;
import cn.zendatra.app.facilitator.adapter.FacilitatorImagesAdapter;
import cn.zendatra.app.facilitator.adapter.FacilitatorOtherAdapter;
import cn.zendatra.app.main.activity.BigImageActivity;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.listener.OnFacilitatorDetailsListener;
import cn.zendatra.model.FacilitatorDetailsModel;
import cn.zendatra.model.FacilitatorImagesModel;
import cn.zendatra.model.FacilitatorOtherModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.widget.CircleImageView;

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
import com.bumptech.glide.Glide;
import com.fasterxml.jackson.core.type.TypeReference;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.widget.LinearLayoutGridView;

public class FacilitatorFragment extends BaseFragment implements BDLocationListener,
        BaiduMap.OnMarkerClickListener, OnFacilitatorDetailsListener, OnGetGeoCoderResultListener {
    /**
     * Outer scroll container whose touch interception the map's touch listener turns off and on,
     * so dragging the map does not scroll the page.
     */
    private ScrollView scrollFacilitator;
    private TextView textFacilitatorName, textFacilitatorType, textFacilitartorLevel, textServicesLevel,
            textOrderCount, textTime, textContactsName, textPhone, textAddress;
    private CircleImageView imageLogo;
    private ImageView imageStarLevel, imageQRCode;
    private LinearLayout layFacilitatorImages;
    private LinearLayoutGridView gridImages, gridOther;
    private MapView mMapView;// 地图视图
    private BaiduMap mBaiduMap;
    // 定位相关
    private LocationClient mLocClient;
    // 地理编码
    private GeoCoder mSearch = null;
    /**
     * Read in onReceiveLocation: only while one of these flags is true does a fix recenter the
     * camera. isRequest is reset after that recenter, and isFirstLoc after any fix.
     */
    private boolean isFirstLoc = true;// 是否首次定位
    private boolean isRequest = false; // 是否手动触发请求定位
    /**
     * Provider id taken from the fragment arguments and sent with the details request.
     */
    private String sid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before getData so that the details callback, which writes into them,
        // finds them set.
        View view = inflater.inflate(R.layout.fragment_fcailitator, container, false);
        initView(view);
        getData();
        return view;
    }

    @Override
    public void onResume() {
        // mBaiduMap and mMapView are assigned together in initView, so this guard also means the
        // MapView exists.
        if (mBaiduMap != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mBaiduMap != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Nulling mMapView makes onReceiveLocation and the geocode branch of setFacilitatorDetails
        // skip map work once the view is gone.
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        super.onDestroyView();
    }

    /**
     * A request is made only when the arguments hold a non-null "sid". The progress indicator
     * shown here is hidden first thing in setFacilitatorDetails.
     */
    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sid = bundle.getString("sid");
            if (sid != null) {
                showProgress();
                FacilitatorInteracter interacter = new FacilitatorInteracter();
                interacter.getFacilitatorDetails(sid, this);
            }
        }
        // The geocoder is created whether or not a request was sent. setFacilitatorDetails also
        // creates one if it finds this field still null.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
    }

    /**
     * mLocClient must already exist (it is created in initView). This fragment receives every fix
     * through onReceiveLocation.
     */
    private void getBaiduMapData() {
        mLocClient.registerLocationListener(this); // 注册监听函数
        // 配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A 1000 ms scan span makes the client report repeatedly rather than once. Each report
        // updates the location dot.
        option.setScanSpan(1000); // 频率1000毫秒
        mLocClient.setLocOption(option);
        mLocClient.start(); // 开始定位sdk
    }

    @Override
    protected void initView(View view) {
        scrollFacilitator = (ScrollView) getView(view, R.id.scroll_facilitator);
        textFacilitatorName = (TextView) getView(view, R.id.text_facilitator_name);
        textFacilitatorType = (TextView) getView(view, R.id.text_services_type);
        textFacilitartorLevel = (TextView) getView(view, R.id.text_facilitator_level);
        textServicesLevel = (TextView) getView(view, R.id.text_star);
        textOrderCount = (TextView) getView(view, R.id.text_order_count);
        textTime = (TextView) getView(view, R.id.text_time);
        textContactsName = (TextView) getView(view, R.id.text_contacts_name);
        textPhone = (TextView) getView(view, R.id.edit_phone);
        textAddress = (TextView) getView(view, R.id.edit_address);
        imageLogo = (CircleImageView) getView(view, R.id.image_logo);
        imageStarLevel = (ImageView) getView(view, R.id.image_star_level);
        imageQRCode = (ImageView) getView(view, R.id.image_qrcode);
        layFacilitatorImages = (LinearLayout) getView(view, R.id.lay_facilitator_images);
        gridImages = (LinearLayoutGridView) getView(view, R.id.grid_images);
        gridOther = (LinearLayoutGridView) getView(view, R.id.grid_other);
        mMapView = (MapView) getView(view, R.id.map);
        // Returning false below leaves the event for the map to handle. Only ACTION_UP hands
        // interception back to the ScrollView, so a drag stays with the map until the finger
        // lifts.
        mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //当手指离开屏幕时，让ScrollView捕获触屏事件
                    scrollFacilitator.requestDisallowInterceptTouchEvent(false);
                } else {
                    //当手指触摸屏幕时，让ScrollView不捕获任何触屏事件以便MapView自己处理
                    scrollFacilitator.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param point 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng point) {
                mBaiduMap.hideInfoWindow();
            }

            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param poi 点击的 poi 信息
             */
            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                mBaiduMap.hideInfoWindow();
                return false;
            }
        });
        mBaiduMap.setOnMarkerClickListener(this);
        // The client is only constructed here. Updates begin when getBaiduMapData starts it.
        mLocClient = new LocationClient(getActivity());
        // 隐藏百度地图logo
        View child = mMapView.getChildAt(1);
        // The child is hidden only if it is an ImageView. INVISIBLE keeps its layout space, unlike
        // GONE.
        if (child != null && (child instanceof ImageView)) {
            child.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onReceiveLocation(BDLocation location) {
        // Fixes arriving after onDestroyView find mMapView null and are ignored.
        if (location != null && mMapView != null) {
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc || isRequest) {// 首次定位或手动请求定位
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                // 设置地图中心点以及缩放级别
                builder.target(ll).zoom(13.5f);
                // 给地图设置状态
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                isRequest = false;
            }
            // Cleared after any accepted fix, so later fixes only move the location dot unless
            // isRequest is set.
            isFirstLoc = false;
        }

    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // A new button is built on every marker tap and shown as the info window's view.
        final Button btn = new Button(getActivity());
        // setHeight takes pixels, not dp.
        btn.setHeight(35);
        btn.setPadding(10, 0, 10, 0);
        btn.setBackgroundResource(R.drawable.bg_btn_insurance_selector);
        btn.setText("到这里去");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Sent in "longitude,latitude" order, for example a marker at lat 39.9, lng 116.4
                // gives "116.4,39.9".
                bundle.putString("position", marker.getPosition().longitude
                        + "," + marker.getPosition().latitude);
                openActivity(FacilitatorNavigationActivity.class, bundle);
            }
        });
        InfoWindow mInfoWindow = new InfoWindow(btn, marker.getPosition(), -60);
        mBaiduMap.showInfoWindow(mInfoWindow);
        // 显示中心点
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(marker.getPosition());
        mBaiduMap.animateMapStatus(update);
        return false;
    }

    @Override
    public void setFacilitatorDetails(final FacilitatorDetailsModel details) {
        // Ends the progress shown in getData before the views are filled.
        hideProgress();
        // The company name is shown when it differs from the supplier name. Otherwise the two are
        // equal and the supplier name is shown.
        if (!details.getSupplier_name().equals(details.getCompany_name())) {
            textFacilitatorName.setText(details.getCompany_name());
        } else {
            textFacilitatorName.setText(details.getSupplier_name());
        }
        // Logo path from the details is appended to the server base URL. The QR image comes from a
        // server endpoint keyed by supplier id.
        Glide.with(this).load(UrlConst.getServerUrlEC() + details.getSupplier_logo()).into(imageLogo);
        Glide.with(this).load(UrlConst.getServerUrlEC() + "api/shopQRCode.php?suppId="
                + details.getSupplier_id()).into(imageQRCode);
        textFacilitatorType.setText(details.getStype());
        textOrderCount.setText(details.getOrdernum());
        textTime.setText(details.getOpentime());
        // INVISIBLE rather than GONE keeps the level label's space in the layout when there is no
        // level.
        if (details.getLevel() != null && !details.getLevel().isEmpty()) {
            textFacilitartorLevel.setVisibility(View.VISIBLE);
            textFacilitartorLevel.setText(details.getLevel());
        } else {
            textFacilitartorLevel.setVisibility(View.INVISIBLE);
        }
        // Pattern "#0.0" gives one decimal place: "4" shows as "4.0" and "3.86" as "3.9". A null
        // or empty point leaves the text as it was.
        DecimalFormat df = new DecimalFormat("#0.0");
        if (details.getPoint() != null && !details.getPoint().isEmpty()) {
            textServicesLevel.setText(df.format(Double.parseDouble(details.getPoint())));
        }
        textContactsName.setText(details.getContacts_name());
        textPhone.setText(details.getContacts_phone());
        textPhone.setText(details.getContacts_phone());
        textAddress.setText(details.getAddress());
        // Null is mapped to "" because a string switch on null throws. Empty or unknown values
        // fall to the zero-star image.
        switch (details.getStar() == null ? "" : details.getStar()) {
            case "0":
                imageStarLevel.setImageResource(R.drawable.stars0);
                break;
            case "1":
                imageStarLevel.setImageResource(R.drawable.stars1);
                break;
            case "2":
                imageStarLevel.setImageResource(R.drawable.stars2);
                break;
            case "3":
                imageStarLevel.setImageResource(R.drawable.stars3);
                break;
            case "4":
                imageStarLevel.setImageResource(R.drawable.stars4);
                break;
            case "5":
                imageStarLevel.setImageResource(R.drawable.stars5);
                break;
            default:
                imageStarLevel.setImageResource(R.drawable.stars0);

        }
        // Null entries are dropped before the adapter sees them. A null or empty list hides the
        // grid instead.
        if (details.getFacilities() != null && !details.getFacilities().isEmpty()) {
            List<FacilitatorOtherModel> others = new ArrayList<>();
            for (FacilitatorOtherModel model : details.getFacilities()) {
                if (model != null) {
                    others.add(model);
                }
            }
            gridOther.setAdapter(new FacilitatorOtherAdapter(getActivity(), others));
        } else {
            gridOther.setVisibility(View.GONE);
        }
        if (details.getImages() != null && !details.getImages().isEmpty()) {
            layFacilitatorImages.setVisibility(View.VISIBLE);
            gridImages.setOnItemClickListener(new LinearLayoutGridView.OnLinearLayoutGirdItemClickListener() {
                @Override
                public void onGridItemClick(ViewGroup viewGroup, View view, int position, Object o) {
                    // The viewer gets the full URL list of all images plus the tapped index, so it
                    // opens at the tapped photo.
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    ArrayList<String> images = new ArrayList<>();
                    for (FacilitatorImagesModel model : details.getImages()) {
                        images.add(UrlConst.getServerUrlEC() + "data/Service/shop_image/" + model.getName());
                    }
                    bundle.putStringArrayList("images", images);
                    openActivity(BigImageActivity.class, bundle);
                }
            });
            gridImages.setAdapter(new FacilitatorImagesAdapter(getActivity(), details.getImages()));
        } else {
            layFacilitatorImages.setVisibility(View.GONE);
        }
        // Coordinates arrive as strings. If either is null, the code falls back to geocoding the
        // address instead.
        if (details.getPos() != null && details.getPos().getLat() != null
                && details.getPos().getLng() != null) {
            double lng = Double.parseDouble(details.getPos().getLng());
            double lat = Double.parseDouble(details.getPos().getLat());
            // A zero latitude or longitude is taken as unset: neither a marker nor geocoding
            // happens.
            if (lng != 0 && lat != 0) {
                LatLng point = new LatLng(lat, lng);
                addBaiduMapOverlay(point);
            }
        } else {
            // After onDestroyView the map is gone, so no geocoding is started.
            if (mMapView == null) {
                return;
            }
            if (mSearch == null) {
                mSearch = GeoCoder.newInstance();
                mSearch.setOnGetGeoCodeResultListener(this);
            }
            // region.json is parsed as a list of top-level regions, each with child regions. Every
            // child is compared by RegionModel.equals to a probe built from the details' city. A
            // match replaces the probe with that child.
            String regionString = FileUtil.readFileFromAsset(getActivity(), "region.json", "utf-8");
            try {
                RegionModel city = new RegionModel(details.getCity(),"");
                Iterator<RegionModel> iterator = JacksonUtil.json2pojo(regionString,
                        new TypeReference<List<RegionModel>>() {
                        }).iterator();
                while (iterator.hasNext()) {
                    for(RegionModel child : iterator.next().getChild()){
                        if(child.equals(city)){
                            city = child;
                            break;
                        }
                    }
                }
                // If the chosen region has no name, the city cached by CacheInteracter is used
                // instead.
                if(city.getRegion_name() == null || city.getRegion_name().isEmpty()){
                    city = new CacheInteracter(getContext()).getCity();
                }
                // The result arrives later through onGetGeoCodeResult.
                mSearch.geocode(new GeoCodeOption().city(
                        city.getRegion_name()).address(details.getAddress()));// 按城市和地址进行地理编码
            } catch (Exception e) {
                e.printStackTrace();
                onMessage("抱歉，未找到该服务商地址");
            }
        }
    }

    /**
     * Used for both stored coordinates and geocode results. The map is cleared first, so only the
     * latest marker remains.
     */
    private void addBaiduMapOverlay(LatLng point) {
        // 构建MarkerOption，用于在地图上添加Marker
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        MapStatus.Builder builder = new MapStatus.Builder();
        // 设置地图中心点以及缩放级别
        builder.target(point).zoom(13.5f);
        mBaiduMap.clear();
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // Marker clicks keep going to onMarkerClick after the overlay is replaced.
        mBaiduMap.setOnMarkerClickListener(this);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A failed or empty geocode result hides the whole map view instead of showing an empty
        // map.
        if (geoCodeResult != null && geoCodeResult.getLocation() != null) {
            addBaiduMapOverlay(geoCodeResult.getLocation());
        } else {
            mMapView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }
}
