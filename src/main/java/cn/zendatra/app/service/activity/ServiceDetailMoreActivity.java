/*
 * Shows a service provider's details screen and pins the provider on a Baidu map. It reads an
 * "sid" from the extras and starts two requests: one for the details and one for a QR code image.
 * When the details arrive, it fills the text fields, star image, facility grid and photo grid. It
 * then places a marker from the model's coordinates, or, if those are missing, by geocoding the
 * address within a city looked up in an asset region list or taken from the cache. Tapping a
 * marker shows a button that opens navigation to that point. The map view and geocoder follow the
 * activity lifecycle and are released in onDestroy.
 */
package cn.zendatra.app.service.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnFacilitatorDetailsListener;
import cn.zendatra.model.FacilitatorDetailsModel;
import cn.zendatra.model.FacilitatorImagesModel;
import cn.zendatra.model.FacilitatorOtherModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.widget.CircleImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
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
import java.util.List;

import me.taldano.breeze.library.utils.FileUtil;
import me.taldano.breeze.library.utils.JacksonUtil;
import me.taldano.breeze.library.widget.LinearLayoutGridView;

/**
 * Acts as the single listener for location fixes, marker taps, detail and QR results, and geocoder
 * results, so every async callback lands on this activity's fields.
 */
public class ServiceDetailMoreActivity extends BaseActivity implements BDLocationListener,
		BaiduMap.OnMarkerClickListener, OnFacilitatorDetailsListener, OnGetGeoCoderResultListener {

	/**
	 * View references bound once in initView and filled later by setFacilitatorDetails.
	 */
	private TextView textFacilitatorName, textFacilitatorType, textFacilitartorLevel, textServicesLevel, textOrderCount, textContactsName, textPhone,textAddress;
	private ScrollView scrollFacilitator;
	private ImageView imageQRCode, imageStarLevel;
	private CircleImageView imageLogo;
	private LinearLayout layFacilitatorImages;
	private LinearLayoutGridView gridImages, gridOther;
	private MapView mMapView;
	// 百度地图对象
	private BaiduMap mBaiduMap;
	// 定位相关
	private LocationClient mLocClient;
	/**
	 * Created in getData, recreated in setFacilitatorDetails if it is null, and destroyed and
	 * nulled in onDestroy.
	 */
	private GeoCoder mSearch = null;
	/**
	 * Provider id from the extras; when it is absent no request is sent and the screen stays
	 * empty.
	 */
	private String sid;
	private TextView textTime;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before getData, because the request callbacks write straight into
		// these fields.
		initView(R.layout.fragment_fcailitator);
		getData();
	}

	@Override
	protected void initView(int layoutID) {
		super.initView(layoutID);
		TextView textView = (TextView) getView(R.id.tv_title);
		textView.setText(this.getTitle());
		this.<View>getView(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ServiceDetailMoreActivity.this.finish();
			}
		});


		scrollFacilitator = getView(R.id.scroll_facilitator);
		textFacilitatorName = getView(R.id.text_facilitator_name);
		textFacilitatorType = getView(R.id.text_services_type);
		textFacilitartorLevel = getView(R.id.text_facilitator_level);
		textServicesLevel = getView(R.id.text_star);
		textOrderCount = getView(R.id.text_order_count);
		textTime = getView(R.id.text_time);
		textContactsName = getView(R.id.text_contacts_name);
		textPhone = getView(R.id.edit_phone);
		textAddress = getView(R.id.edit_address);
		imageLogo = getView(R.id.image_logo);
		imageStarLevel = getView(R.id.image_star_level);
		imageQRCode = getView(R.id.image_qrcode);
		layFacilitatorImages = getView(R.id.lay_facilitator_images);
		gridImages = getView(R.id.grid_images);
		gridOther = getView(R.id.grid_other);

		mMapView = getView(R.id.map);
		// Returning false lets the map still receive every event. While a finger is down the
		// ScrollView is told not to intercept, so drags pan the map instead of scrolling the page;
		// on ACTION_UP scrolling control is handed back.
		mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {  // 当手指离开屏幕时，ScrollView重新拿到控制权
					scrollFacilitator.requestDisallowInterceptTouchEvent(false);
				} else {  // 当手指触摸时，禁止ScrollView拦截事件，交由地图处理
					scrollFacilitator.requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});
		mBaiduMap = mMapView.getMap();
		//地图点击事件处理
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
		// Routes marker taps to onMarkerClick; addBaiduMapOverlay registers this again after
		// clearing the map.
		mBaiduMap.setOnMarkerClickListener(this);
		//定位初始化
		mLocClient = new LocationClient(this);

		// 不显示百度地图Logo
		View child = mMapView.getChildAt(1);
		if (child != null && (child instanceof ImageView)) {
			child.setVisibility(View.INVISIBLE);
		}
	}


	private void getData() {

		Bundle bundle = getExtras();
		if (null != bundle) {
			sid = bundle.getString("sid");
			if (sid != null) {
				// The progress indicator is hidden in setFacilitatorDetails once the details
				// arrive.
				showProgress();

				FacilitatorInteracter interater = new FacilitatorInteracter();
				interater.getFacilitatorDetails(sid, this);

				VShopInteracter vShopInteracter = new VShopInteracter();
				vShopInteracter.storeGatheringQRCode(sid, this);
			}
		}
		// The geocoder is created even when there is no sid, so onDestroy always has one to
		// release.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
	}

	@Override
	public void onResume() {
		// mBaiduMap is set only in initView, so this skips the map call if initView never ran.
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
	protected void onDestroy() {
		// 退出时销毁地图和地理编码检索
		if (mMapView != null) {
			mMapView.onDestroy();
			// Nulling the view makes later onReceiveLocation calls return early instead of
			// touching a destroyed map.
			mMapView = null;
		}
		if (mSearch != null) {
			mSearch.destroy();
			mSearch = null;
		}

		super.onDestroy();
	}

	//定义第一次定位标记
	private boolean isFirstLoc = true;
	private boolean isRequest = false;

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		if (bdLocation == null || mMapView == null)
			return;

		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(bdLocation.getRadius())
				.latitude(bdLocation.getLatitude())
				.longitude(bdLocation.getLongitude())
				.build();
		mBaiduMap.setMyLocationData(locData);//设置定位数据

		// Only the first fix, or a fix that arrives while isRequest is set, animates the camera to
		// zoom 13.5; isRequest is cleared so it recenters once.
		if (isFirstLoc || isRequest) {
			isFirstLoc = false;

			LatLng ll = new LatLng(bdLocation.getLatitude(),
					bdLocation.getLongitude());
			MapStatus.Builder builder = new MapStatus.Builder();
			builder.target(ll).zoom(13.5f);//设置中心点和缩放级别
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));//改变地图状态
			if (isRequest) {
				isRequest = false;
			}
		}
	}

	@Override
	public void onConnectHotSpotMessage(String s, int i) {

	}

	// 覆盖物点击事件
	@Override
	public boolean onMarkerClick(final Marker marker) {
		// Builds a new button on each tap; the height and padding values are raw pixels, not dp.
		final Button btn = new Button(this);
		btn.setHeight(35);
		btn.setPadding(10, 0, 10, 0);
		btn.setBackgroundResource(R.drawable.bg_btn_insurance_selector);
		btn.setText("到这里去");
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				// The position is sent longitude first, so a marker at latitude 39.9, longitude
				// 116.4 is passed as "116.4,39.9".
				bundle.putString("position", marker.getPosition().longitude + "," + marker.getPosition().latitude);
				openActivity(FacilitatorNavigationActivity.class, bundle, false);
			}
		});

		// An offset of -60 shifts the window 60 pixels upward so it sits above the marker icon
		// rather than on it.
		final InfoWindow infoWindow = new InfoWindow(btn, marker.getPosition(), -60);
		mBaiduMap.showInfoWindow(infoWindow);

		MapStatusUpdate back = MapStatusUpdateFactory.newLatLng(marker.getPosition());
		mBaiduMap.animateMapStatus(back);
		// Returning false does not consume the tap, so the map's own marker handling still runs
		// after the window is shown.
		return false;
	}

	@Override
	public void setFacilitatorDetails(final FacilitatorDetailsModel details) {

		hideProgress();
		// Falls back to the company name when the supplier name is null or empty.
		if (TextUtils.isEmpty(details.getSupplier_name()))
			textFacilitatorName.setText(details.getCompany_name());
		else
			textFacilitatorName.setText(details.getSupplier_name());
		Glide.with(this)
				.load(UrlConst.getServerUrlEC() + details.getSupplier_logo())
				.into(imageLogo);
		textFacilitatorType.setText(details.getStype());
		textOrderCount.setText(details.getOrdernum());
		textTime.setText(details.getOpentime());
		// INVISIBLE, unlike GONE, keeps the level label's space so the surrounding layout does not
		// shift.
		if (details.getLevel() == null || details.getLevel().isEmpty()) {
			textFacilitartorLevel.setVisibility(View.INVISIBLE);
		} else {
			textFacilitartorLevel.setVisibility(View.VISIBLE);
			textFacilitartorLevel.setText(details.getLevel());
		}
		// "#0.0" keeps one decimal, so "4" shows as "4.0" and "3.86" as "3.9". A non-numeric point
		// throws NumberFormatException here.
		DecimalFormat df = new DecimalFormat("#0.0");
		if (!TextUtils.isEmpty(details.getPoint()))
			textServicesLevel.setText(df.format(Double.parseDouble(details.getPoint())));
		textContactsName.setText(details.getContacts_name());
		textPhone.setText(details.getContacts_phone());
		textPhone.setText(details.getContacts_phone());
		textAddress.setText(details.getAddress());
		// A null star maps to "", so null and any value outside "0" to "5" all fall to the default
		// zero-star image.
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
				break;
		}

		// Null entries are dropped before the list reaches the adapter; an empty or null list
		// hides the grid instead.
		if (details.getFacilities() == null || details.getFacilities().isEmpty())
			gridOther.setVisibility(View.GONE);
		else {
			List<FacilitatorOtherModel> others = new ArrayList<>();
			for (FacilitatorOtherModel others2 : details.getFacilities()) {
				if (others2 != null)
					others.add(others2);
			}
			gridOther.setAdapter(new FacilitatorOtherAdapter(this, others));
		}

		if (details.getImages() == null || details.getImages().isEmpty()) {
			layFacilitatorImages.setVisibility(View.GONE);
		} else {
			layFacilitatorImages.setVisibility(View.VISIBLE);
			// On each tap, the full image URLs for all photos are rebuilt, and the tapped index is
			// passed as "position" so the viewer opens on that photo.
			gridImages.setOnItemClickListener(new LinearLayoutGridView.OnLinearLayoutGirdItemClickListener() {
				@Override
				public void onGridItemClick(ViewGroup parent, View view, int position, Object object) {
					Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					ArrayList<String> images = new ArrayList<>();
					for (FacilitatorImagesModel model : details.getImages()) {
						images.add(UrlConst.getServerUrlEC() + "data/Service/shop_image/" + model.getName());
					}
					bundle.putStringArrayList("images", images);
					openActivity(BigImageActivity.class, bundle, false);
				}
			});
			gridImages.setAdapter(new FacilitatorImagesAdapter(this, details.getImages()));
		}

		// If any part of the position is missing, the address is geocoded instead; the geocoder is
		// created here if getData's instance is gone.
		if (details.getPos() == null || details.getPos().getLat() == null || details.getPos().getLng() == null) {
			if (mSearch == null) {
				mSearch = GeoCoder.newInstance();
				mSearch.setOnGetGeoCodeResultListener(this);
			}


			String region = FileUtil.readFileFromAsset(this, "region.json", "utf-8");
			try {
				// The placeholder holds only the city name; matching against the asset list relies
				// on RegionModel.equals. break leaves only the inner loop, so later provinces are
				// still compared against the matched model.
				RegionModel model = new RegionModel(details.getCity(), "");
				List<RegionModel> models = JacksonUtil.json2pojo(region, new
						TypeReference<List<RegionModel>>() {
						});
				for (RegionModel model1 : models) {
					for (RegionModel model2 : model1.getChild()) {
						if (model2.equals(model)) {
							model = model2;
							break;
						}
					}
				}
				// If the asset list gives no usable region name, the city stored by
				// CacheInteracter is used for the geocode instead.
				if (model.getRegion_name() == null || model.getRegion_name().isEmpty()) {
					CacheInteracter cacheInteracter = new CacheInteracter(this);
					model = cacheInteracter.getCity();
				}
				// The lookup is asynchronous; its result arrives in onGetGeoCodeResult.
				mSearch.geocode(new GeoCodeOption()
						.city(model.getRegion_name())
						.address(details.getAddress()));
			} catch (Exception e) {
				// Any failure while reading or parsing the regions, or a province without a child
				// list, ends here with a message and no marker.
				e.printStackTrace();
				onMessage("抱歉，未找到该服务商地址");
			}
		} else {
			// Coordinates are strings; text that is not a number throws. A zero latitude or
			// longitude is treated as no position, so no marker is added.
			double lng = Double.parseDouble(details.getPos().getLng());
			double lat = Double.parseDouble(details.getPos().getLat());
			if (lng != 0 && lat != 0) {
				LatLng point = new LatLng(lat, lng);
				addBaiduMapOverlay(point);
			}
		}
	}

	private void addBaiduMapOverlay(LatLng point) {
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions()
				.position(point)
				.icon(bitmap);
		// 设置状态
		MapStatus.Builder builder = new MapStatus.Builder();
		builder.target(point).zoom(13.5f);//设置中心点和缩放级别

		//在地图上添加Marker，并显示
		mBaiduMap.clear();
		mBaiduMap.addOverlay(option);
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));//改变地图状态
		mBaiduMap.setOnMarkerClickListener(this);
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
		// If geocoding finds no location, the whole map view is hidden rather than showing a map
		// with no marker.
		if (geoCodeResult != null && geoCodeResult.getLocation() != null) {
			LatLng point = geoCodeResult.getLocation();
			addBaiduMapOverlay(point);
		} else {
			mMapView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

	}

	@Override
	public void onResult(int code, String msg) {
		// Code 1000 means msg holds the QR image URL, which is loaded into imageQRCode; any other
		// code is passed to the base class.
		if (1000 == code) {
			Glide.with(this)
					.load(msg)
					.into(imageQRCode);
		} else {
			super.onResult(code, msg);
		}

	}
}
