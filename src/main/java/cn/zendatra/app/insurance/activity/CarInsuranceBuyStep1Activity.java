/*
 * Collects the inputs for the first step of buying car insurance (driving region, start date,
 * insured car, policy holder, delivery address and agreement to the terms) and submits them
 * through CarInsuranceInteractor before opening step 2. On creation it restores province and city
 * from CacheInteracter. For a logged-in user it also asks GarageInteracter and AddressInteracter
 * for the user's cars and addresses, and their listener callbacks preselect a default car and the
 * address flagged 1. Other choices come back from picker screens through onActivityResult, which
 * fills the model fields that next() validates. After a submission a six-second countdown locks
 * the next button, and a result code of 1000 in onResult moves on to step 2 with the optional
 * supplierId.
 */
package cn.zendatra.app.insurance.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.LocationCityActivity;
import cn.zendatra.app.main.activity.ProtocolActivity;
import cn.zendatra.app.user.activity.UserAddressListActivity;
import cn.zendatra.app.user.activity.UserCarListActivity;
import cn.zendatra.app.user.activity.UserInsuranceOrderListActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.AddressInteracter;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.CarInsuranceInteractor;
import cn.zendatra.interacter.GarageInteracter;
import cn.zendatra.listener.OnAddressListListener;
import cn.zendatra.listener.OnUserCarListListener;
import cn.zendatra.model.InsurancePeopleParamsModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.UserAddressModel;
import cn.zendatra.model.UserCarModel;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.taldano.breeze.library.utils.StringUtil;
import me.taldano.breeze.library.utils.TimeUtil;

/**
 * 车辆保险---辅助1
 */
public class CarInsuranceBuyStep1Activity extends BaseActivity implements View.OnClickListener, OnUserCarListListener, OnAddressListListener {

	/**
	 * These constants are used as request codes for the picker screens, but onActivityResult
	 * branches on the result code the child returns, so each child must finish with the matching
	 * constant for its data to be read.
	 */
	private static final int RESULT_LOCATION = 0x02;
	public static final int RESULT_USER_CAR = 0x01;
	public static final int RESULT_USER_ADDRESS = 0x03;
	public static final int RESULT_INSURANCE_PERSON = 0x04;
	private static final int RESULT_UPLOAD = 0x05;
	public static final int RESULT_FRAME_NUM = 0x06;
	private RegionModel province;
	private RegionModel city;
	private LinearLayout layCity;
	private Button btnNext;
	private TextView textNotification;
	private TextView textImagePath;
	private TextView textCity;
	private TextView textInsuranceTime;
	private LinearLayout layInsuranceTime;
	private LinearLayout layperson;
	private LinearLayout layCar;
	private LinearLayout layAddress;
	private TextView textRegion;
	private String imagePath;
	public static CarInsuranceBuyStep1Activity activity;
	private List<UserCarModel> carList;
	/**
	 * Default car id delivered by setDefaultCar; it is only used to preselect a car when the car
	 * list arrives in setUserCarListAdapter.
	 */
	private String carId;
	private TextView mTvCarNo;
	private UserCarModel mCar;
	private UserAddressModel mAddress;
	private TextView mTvAddress;
	private TextView mTvReceiver;
	private TextView mTvPhone;

	private InsurancePeopleParamsModel mPerson;
	private TextView mTvPerson;
	private CheckBox mCb;
	private TextView mProtocol;
	/**
	 * Optional supplier id from the launching extras, forwarded unchanged to step 2 on success.
	 */
	private String supplierId;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first because it binds textCity and the other views that the following
		// lines and callbacks write to.
		initView(R.layout.activity_insurance_buy_step_1);
		CacheInteracter cacheInteracter = new CacheInteracter(this);
		// The starting region comes from the cache and is replaced later only by the city picker's
		// result.
		province = cacheInteracter.getProvince();
		city = cacheInteracter.getCity();
		textCity.setText(province.getRegion_name() + " " + city.getRegion_name());
		textCity.setTextColor(getResources().getColor(R.color.text_color));
		// Each onCreate overwrites this static field, so until that instance is destroyed it refers
		// to the most recently created instance.
		activity = this;
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The guard keeps a newer instance's reference intact when an older instance is destroyed
		// after it.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	private void getData() {
		// Both lists are fetched with the stored credentials, and the results arrive through this
		// class's listener callbacks; without a logged-in user the screen closes at once.
		if (getExtras() != null) {
			supplierId = getExtras().getString("supplierId");
		}
		if (CY4SApp.USER != null) {
			GarageInteracter interacter = new GarageInteracter();
			interacter.getUserCarList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this);
			AddressInteracter in = new AddressInteracter();
			in.getAddressList(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this);
		} else {
			finish();
		}
	}

	@Override
	protected void initView(int layoutID) {
		super.initView(layoutID);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getView(R.id.ib_back).setOnClickListener(this);
		TextView textTitle = (TextView) getView(R.id.tv_title);
		textTitle.setText(getTitle());
		mCb = (CheckBox) getView(R.id.check_agree);
		mCb.setChecked(false);
		mProtocol = (TextView) getView(R.id.text_protocol);
		// The underlined terms label is clickable and opens ProtocolActivity with the insurance
		// protocol type.
		mProtocol.setText(Html.fromHtml("<u>《保险条款》</u>"));
		mTvCarNo = (TextView) getView(R.id.text_insurance_car);
		mTvReceiver = (TextView) getView(R.id.tv_insurance_address_person);
		mTvPhone = (TextView) getView(R.id.tv_insurance_address_phone);
		mTvAddress = (TextView) getView(R.id.tv_insurance_address);
		mTvPerson = (TextView) getView(R.id.text_insurance_person);
		textNotification = (TextView) getView(R.id.text_notification);
		textRegion = (TextView) getView(R.id.text_distance);
		textImagePath = (TextView) getView(R.id.text_image_path);
		textCity = (TextView) getView(R.id.text_city);
		layCar = (LinearLayout) getView(R.id.lay_insurance_car);
		layAddress = (LinearLayout) getView(R.id.lay_insurance_address);
		layperson = (LinearLayout) getView(R.id.lay_insurance_person);
		textInsuranceTime = (TextView) getView(R.id.text_insurance_time);
		layCity = (LinearLayout) getView(R.id.lay_city);
		layInsuranceTime = (LinearLayout) getView(R.id.lay_insurance_time);
		layAddress.setOnClickListener(this);
		textNotification.setOnClickListener(this);
		layCity.setOnClickListener(this);
		layInsuranceTime.setOnClickListener(this);
		layCar.setOnClickListener(this);
		layperson.setOnClickListener(this);//投保人
		btnNext = (Button) getView(R.id.btn_next);
		btnNext.setOnClickListener(this);
		mProtocol.setOnClickListener(this);
		getView(R.id.lay_region).setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ib_back:
				finish();
				break;
			case R.id.btn_next:
				next();
				break;
			case R.id.text_notification://投保公告
				openActivity(UserInsuranceOrderListActivity.class);
				break;
			case R.id.lay_region:
			case R.id.lay_city:
				// The region row and the city row open the same city picker, and its result
				// updates both labels.
				startActivityForResult(new Intent(this, LocationCityActivity.class), RESULT_LOCATION);
				break;
			case R.id.lay_insurance_time:
				showDateDialogInsurance();
				break;
			case R.id.lay_insurance_car:
				Bundle b = new Bundle();
				// Each list screen gets the type CarInsuranceBuy and is started for a result that
				// onActivityResult reads by result code.
				b.putString("type", "CarInsuranceBuy");
				Intent in = new Intent(this, UserCarListActivity.class);
				in.putExtras(b);
				startActivityForResult(in, RESULT_USER_CAR);
				break;
			case R.id.lay_insurance_person:
				Bundle d = new Bundle();
				d.putString("type", "CarInsuranceBuy");
				Intent it = new Intent(this, InsurancePeopleListActivity.class);
				it.putExtras(d);
				startActivityForResult(it, RESULT_INSURANCE_PERSON);
				break;
			case R.id.lay_insurance_address:
				Bundle bd = new Bundle();
				bd.putString("type", "CarInsuranceBuy");
				Intent i = new Intent(this, UserAddressListActivity.class);
				i.putExtras(bd);
				startActivityForResult(i, RESULT_USER_ADDRESS);
				break;
			case R.id.text_protocol:
				Bundle bund = new Bundle();
				bund.putSerializable("type", ProtocolActivity.TypeProtocol.TYPE_INSURANCE);
				openActivity(ProtocolActivity.class, bund, false);
				break;
			default:
				break;
		}
	}
	/**
	 * 底部弹出日期选择器
	 */
	private void showDateDialogInsurance() {
		// The chosen date is formatted and parsed back into epoch milliseconds so it can be
		// compared with now. A past moment reopens the picker with an error, and any other date
		// becomes the label text that next() later submits.
		TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String time = formatter.format(date);
				long t = TimeUtil.timeStringToTime(time, "yyyy-MM-dd HH:mm:ss");
				if (t < System.currentTimeMillis()) {
					// The picker is reopened before the message is shown, so the user stays in the
					// picker until a future moment is chosen.
					showDateDialogInsurance();
					onMessage("保险预约日期不能小于今天,请重新选择");
				} else {
					textInsuranceTime.setText(time);
					textInsuranceTime.setTextColor(Color.parseColor("#353535"));
				}
			}
		}).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
		Calendar instance = Calendar.getInstance();
		//设置为在当前日期上向后加一天
		instance.add(Calendar.DATE, +1);
		pvTime.setDate(instance);
		pvTime.show();
	}

	/**
	 * 执行跳转下一步
	 */
	private void next() {
		// Checks run in screen order and return at the first failure, so each tap shows only one
		// message.
		if (province == null && city == null) {
			onMessage("请选择行驶城市");
			return;
		}
		// If the time label still shows its prompt text, no date was chosen; any other text is
		// sent as the start date.
		if ("请选择起保时间".equals(textInsuranceTime.getText().toString().trim())) {
			onMessage("请选择保险生效日期");
			return;
		}
		// Both the model and its label are required. The model is set either by the default-car
		// match in setUserCarListAdapter or by the car picker.
		if (mCar == null || TextUtils.isEmpty(mTvCarNo.getText().toString().trim())) {
			onMessage("请选择投保车辆");
			return;
		}
		if (mPerson == null || TextUtils.isEmpty(mPerson.getInsurer_id())) {
			onMessage("请选择投保人");
			return;
		}
		if (mAddress == null || TextUtils.isEmpty(mTvAddress.getText().toString().trim())) {
			onMessage("请选择投递地址");
			return;
		}
		// The box is unchecked in initView, so the terms must be accepted again each time the
		// screen is created.
		if(mCb.isChecked() == false){
			onMessage("请同意保险条款");
			return;
		}
		if (CY4SApp.USER != null) {
			showProgress();
			CarInsuranceInteractor interactor = new CarInsuranceInteractor();
			// Only region names, the date text and ids are sent, and the response comes back
			// through onResult.
			interactor.buyInsuranceStep1New(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
					province.getRegion_name(), city.getRegion_name(),
					textInsuranceTime.getText().toString().trim(), mPerson.getInsurer_id(),
					mCar.getCar_id(), mAddress.getAddress_id(), this);
			// The countdown starts as soon as the request is sent, whatever its outcome, and
			// blocks further taps for six seconds.
			timeCount.start();
		} else {
			onMessage("您还没有登录，请登录");
			openActivity(UserLoginActivity.class);
		}
	}

	@Override
	public void onResult(int code, String msg) {
		hideProgress();
		// A success code of 1000 also needs a non-empty message before step 2 opens; any other
		// code falls to the base class handling.
		if (1000 == code) {
			if (msg != null && !msg.isEmpty()) {
				Bundle bundle = new Bundle();
				if (supplierId != null) {
					bundle.putString("supplierId", supplierId);
				}
				openActivity(CarInsuranceBuyStep2Activity.class, bundle, false);
			} else {
				onMessage("未获取到车辆信息");
			}
		} else {
			super.onResult(code, msg);
		}
	}

	/**
	 * With 6000 ms total and 1000 ms ticks, onTick shows the whole seconds left, so 5999 ms gives
	 * 5 and the label counts down from about 5. onFinish re-enables the button and restores the
	 * white next label.
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btnNext.setEnabled(false);
			btnNext.setTextColor(Color.parseColor("#cccccc"));
			btnNext.setText(millisUntilFinished / 1000 + "秒后才能再次操作");
		}

		@Override
		public void onFinish() {
			btnNext.setEnabled(true);
			btnNext.setTextColor(Color.WHITE);
			btnNext.setText("下一步");
		}
	}

	/**
	 * The timer is created with the instance, before initView runs; it touches btnNext only after
	 * next() starts it, by which time the view is bound.
	 */
	private TimeCount timeCount = new TimeCount(6000, 1000);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An upload result keeps the full path and shows only its file name.
		if (RESULT_UPLOAD == resultCode) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					if (bundle.getString("path") != null) {
						imagePath = bundle.getString("path");
						textImagePath.setText(StringUtil.getFileNameFromURL(imagePath));
					}
				}
			}
		} else if (RESULT_LOCATION == resultCode) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					province = bundle.getParcelable("province");
					city = bundle.getParcelable("city");
					// Both region labels get the same text so the two rows stay in sync.
					textRegion.setText(province.getRegion_name() + " " + city.getRegion_name());
					textCity.setText(province.getRegion_name() + " " + city.getRegion_name());
				}
			}
		} else if (RESULT_USER_CAR == resultCode) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// A picked car replaces any default car preselected from the list.
					mCar = bundle.getParcelable("car");
					mTvCarNo.setText(mCar.getLicense_id());
				}
			}
		} else if (RESULT_USER_ADDRESS == resultCode) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					mAddress = bundle.getParcelable("address");
					// The address label joins province, city, district and street with no
					// separators, the same format setAddressListAdapter uses.
					mTvAddress.setText(mAddress.getProvince_name() + mAddress.getCity_name() + mAddress.getDistrict_name() + mAddress.getAddress());
					mTvPhone.setText(mAddress.getMobile());
					mTvReceiver.setText(mAddress.getConsignee());
				}
			}
		} else if (RESULT_INSURANCE_PERSON == resultCode) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					mPerson = bundle.getParcelable("person");
					// The policy holder row shows getModels_name from the returned model, and its
					// colour changes from the prompt style to normal text.
					mTvPerson.setText(mPerson.getModels_name());
					mTvPerson.setTextColor(getResources().getColor(R.color.text_color));
				}
			}
		}
	}

	@Override
	public void onNoData(String type) {
		super.onNoData(type);
	}

	@Override
	public void setUserCarListAdapter(List<UserCarModel> list) {
		// The full list is kept, and if setDefaultCar has already supplied an id, the car with
		// that id is selected. If the list arrives before the id, nothing is preselected; with
		// duplicate ids the last match wins.
		carList = list;
		if (!TextUtils.isEmpty(carId)) {
			for (UserCarModel model : list) {
				if (carId.equals(model.getCar_id())) {
					mCar = model;
					mTvCarNo.setText(mCar.getLicense_id());
				}
			}
		}
	}

	@Override
	public void setNotice(String notice) {
		// The notice row is shown only for non-empty text and hidden otherwise, so a null notice
		// removes it.
		if (notice != null && !notice.isEmpty()) {
			textNotification.setText(notice);
			textNotification.setVisibility(View.VISIBLE);
		} else {
			textNotification.setVisibility(View.GONE);
		}
	}

	@Override
	public void setDefaultCar(String carId) {
		this.carId = carId;
	}

	@Override
	public void setAddressListAdapter(List<UserAddressModel> list) {
		// The address whose flag is 1 is preselected, and if several have that flag the last one
		// wins. With none, the address fields stay empty until the address picker returns one.
		if (list != null && list.size() > 0) {
			for (UserAddressModel model : list) {
				if (model.getFlag() == 1) {
					mAddress = model;
					mTvAddress.setText(mAddress.getProvince_name() + mAddress.getCity_name() + mAddress.getDistrict_name() + mAddress.getAddress());
					mTvPhone.setText(mAddress.getMobile());
					mTvReceiver.setText(mAddress.getConsignee());
				}
			}
		}
	}
}
