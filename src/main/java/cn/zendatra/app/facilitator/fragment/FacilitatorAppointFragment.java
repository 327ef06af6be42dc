/*
 * Loads one facilitator's details and service list for the "sid" argument, lets the user check
 * service projects and pick a start and end time, then sends an appointment order and opens the
 * done screen with the reply. The two load requests answer through setFacilitatorDetails and
 * setFacilitatorServiceList. The adapter reports checks through addProject and removeProject,
 * which build the projects list. submit sends nothing until the details reply has set details.
 * Each sent order starts a six-second countdown that disables the submit button.
 */
package cn.zendatra.app.facilitator.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.facilitator.activity.FacilitatorOrderAppointmentDoneActivity;
import cn.zendatra.app.facilitator.adapter.FacilitatorProjectSecondListAdapter;
import cn.zendatra.app.facilitator.adapter.FcailitatorProjectItemGridAdapter;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.listener.OnFacilitatorAddAppointmentOrderDoneListener;
import cn.zendatra.listener.OnFacilitatorDetailsListener;
import cn.zendatra.listener.OnFacilitatorServiceListener;
import cn.zendatra.model.FacilitatorAddAppointmentOrderDoneModel;
import cn.zendatra.model.FacilitatorDetailsModel;
import cn.zendatra.model.FacilitatorSevTypeModel;
import cn.zendatra.widget.CircleImageView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.taldano.breeze.library.utils.LogUtil;
import me.taldano.breeze.library.utils.StringUtil;
import me.taldano.breeze.library.utils.TimeUtil;
import me.taldano.breeze.library.widget.LinearLayoutListView;

public class FacilitatorAppointFragment extends BaseFragment
		implements OnFacilitatorServiceListener, View.OnClickListener,
		OnFacilitatorAddAppointmentOrderDoneListener,
		OnFacilitatorDetailsListener,
		FcailitatorProjectItemGridAdapter.OnCheckProjectListener {

	private LinearLayoutListView listProject;

	private FacilitatorProjectSecondListAdapter adapter;

	private Button btnSubmit;

	private CircleImageView imageLogo;

	private TextView textFacilitatorName, textFacilitatorAddress, textTimeStart, textTimeEnd;

	private String sid;

	/**
	 * Ids of the checked projects, kept free of duplicates by addProject and joined with commas on
	 * submit.
	 */
	private List<String> projects = new ArrayList<>();

	/**
	 * Stays null until the details reply arrives, and submit does nothing while it is null.
	 */
	private FacilitatorDetailsModel details;

	private Calendar calendar = Calendar.getInstance();

	private int mYear = calendar.get(Calendar.YEAR);
	private int mMonth = calendar.get(Calendar.MONTH);
	private int mDay = calendar.get(Calendar.DAY_OF_MONTH);
	private int mHour = calendar.get(Calendar.HOUR_OF_DAY);
	private int mMinute = calendar.get(Calendar.MINUTE);
	/**
	 * Milliseconds parsed from minute-precision strings, so seconds are always zero; the end
	 * picker compares the two.
	 */
	private long mStartTime;
	private long mEndTime;

	/**
	 * Ticks about once a second for 6000 ms and is restarted by each sent order.
	 */
	private TimeCount timeCount = new TimeCount(6000, 1000);


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fcailitator_appoint, container, false);

		initView(view);

		getData();

		return view;
	}

	@Override
	public void onDestroyView() {
		// Cancelled before the views go so onTick and onFinish do not touch btnSubmit after the
		// view is destroyed.
		timeCount.cancel();
		super.onDestroyView();
	}

	private void getData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			sid = bundle.getString("sid");
			if (sid != null) {
				LogUtil.debug(sid);

				// Two independent requests whose replies may arrive in either order.
				FacilitatorInteracter interacter = new FacilitatorInteracter();
				interacter.getFacilitatorDetails(sid, this);
				interacter.getFacilitatorAddAppointmentOrderServices(sid, this);
			}
		}
	}

	@Override
	protected void initView(View view) {
		listProject = getView(view, R.id.list_project);

		btnSubmit = getView(view, R.id.btn_submit);
		btnSubmit.setOnClickListener(this);

		imageLogo = getView(view, R.id.image_logo);

		textFacilitatorName = getView(view, R.id.text_facilitator_name);
		textFacilitatorAddress = getView(view, R.id.text_facilitator_address);
		textTimeStart = getView(view, R.id.text_time_start);
		textTimeEnd = getView(view, R.id.text_time_end);
		textTimeStart.setOnClickListener(this);
		textTimeEnd.setOnClickListener(this);

	}

	@Override
	public void showData(String type) {
		super.showData(type);

		switch (type) {
			case "sevType":

				break;

			default:
				break;
		}
	}

	@Override
	public void onNoData(String type) {
		super.onNoData(type);

		switch (type) {
			case "sevType":

				break;

			default:
				break;
		}
	}

	@Override
	public void setFacilitatorServiceList(List<FacilitatorSevTypeModel> facilitatorServiceList) {
		// A null or empty reply leaves the current list and adapter untouched.
		if (facilitatorServiceList != null && !facilitatorServiceList.isEmpty()) {

			List<FacilitatorSevTypeModel> serviceTypes = new ArrayList<>();

			// Flattens two levels and keeps only children that have goods; top-level entries are
			// never shown themselves. For example, a parent with child A (2 goods) and child B (no
			// goods) contributes only A.
			for (FacilitatorSevTypeModel sevType : facilitatorServiceList) {

				if (sevType != null) {

					if (sevType.getChildren() != null && !sevType.getChildren().isEmpty()) {
						for (FacilitatorSevTypeModel pro : sevType.getChildren()) {

							if (pro != null && pro.getGoods() != null && !pro.getGoods().isEmpty()) {
								serviceTypes.add(pro);
							}
						}

					}

				}
			}

			// The adapter is built on the first response. Later responses replace its list.
			if (adapter == null) {
				adapter = new FacilitatorProjectSecondListAdapter(getActivity(), serviceTypes);
				adapter.setOnCheckProjectListener(this);
				listProject.setAdapter(adapter);
			}
			else {
				adapter.setList(serviceTypes);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				submit();
				break;

			case R.id.text_time_start:
				// 0 opens the start picker and 1 opens the end picker.
				showDateDialog(0);
				break;
			case R.id.text_time_end:
				showDateDialog(1);
				break;

			default:
				break;
		}
	}

	private void showDateDialog(int type) {
		if (type == 0) {
			TimePickerView pvTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
				@Override
				public void onTimeSelect(Date date, View v) {//选中事件回调

					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");//初始化Formatter的转换格式。
					String time = formatter.format(date);
					// The date is parsed back from its formatted string so it has the same minute
					// precision as the end value it is compared with.
					mStartTime = TimeUtil.timeStringToTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date), "yyyy-MM-dd HH:mm");
					textTimeStart.setText(time);
					// If an end time is already chosen and is not after the new start, the end
					// field is reset to the placeholder so the user must pick again.
					String end = textTimeEnd.getText().toString().trim();
					if (!"请选择".equals(end) && TimeUtil.timeStringToTime(end, "yyyy-MM-dd HH:mm") <= mStartTime) {
						textTimeEnd.setText("请选择");
					}
				}
			}).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).build();
			Calendar nowDate = Calendar.getInstance();
			// Each picker opens at the current time, not at the last value chosen.
			pvTime.setDate(nowDate);
			pvTime.show();
		}
		else if (1 == type) {
			// The end picker needs a start time first, so the start picker opens instead, with a
			// message.
			if ("请选择".equals(textTimeStart.getText().toString().trim())) {
				showDateDialog(0);
				onMessage("请先选择起始时间");
			}
			else {

				TimePickerView pvTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date, View v) {//选中事件回调

						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");//初始化Formatter的转换格式。
						String time = formatter.format(date);
						mEndTime = TimeUtil.timeStringToTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date), "yyyy-MM-dd HH:mm");

						// Equal times are rejected too. The positive button reopens the end
						// picker, and the negative one leaves the end field as it was.
						if (mEndTime <= mStartTime) {
							showAlertDialog("温馨提示", "抱歉，结束时间必须大于起始时间，请再次选择", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									showDateDialog(1);
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {

								}
							});
						}
						else {
							textTimeEnd.setText(time);
						}


					}
				}).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).build();
				Calendar nowDate = Calendar.getInstance();
				pvTime.setDate(nowDate);
				pvTime.show();

			}

		}

	}

	private void submit() {

		// A null CY4SApp.USER means no login, so the login screen opens instead.
		if (CY4SApp.USER != null) {

			String timeStart = textTimeStart.getText().toString().trim();
			String timeEnd = textTimeEnd.getText().toString().trim();

			if (projects.isEmpty()) {
				onMessage("请至少选择一个服务项目");
			}
			else {
				if ("请选择".equals(timeStart) || "请选择".equals(timeEnd)) {
					onMessage("请选择时间");
				}
				else {
					if (details != null) {

						String projectString = StringUtil.listToString(projects, ",");

						// If the joined string is empty, "0" is sent in its place.
						if (projectString.isEmpty()) {
							projectString = "0";
						}

						// Hidden again in orderDone when the reply arrives.
						showProgress();

						FacilitatorInteracter interacter = new FacilitatorInteracter();
						interacter.addOrderAppointment(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
								details.getSupplier_id(),
								details.getAddress(),
								timeStart, timeEnd, projectString, this);

						// Starts as soon as the request is sent, whatever the reply, so the button
						// is disabled for about six seconds.
						timeCount.start();
					}
				}
			}

		}
		else {
			onMessage("您还没有登录，请登录");
			openActivity(UserLoginActivity.class);
		}

	}

	@Override
	public void orderDone(FacilitatorAddAppointmentOrderDoneModel done) {
		hideProgress();

		Bundle bundle = new Bundle();
		// The done screen is keyed by the supplier id and order number from the reply, not by the
		// local sid.
		bundle.putString("sid", done.getSupplier_id());
		bundle.putString("orderId", done.getOrder_sn());
		openActivity(FacilitatorOrderAppointmentDoneActivity.class, bundle);

	}

	@Override
	public void setFacilitatorDetails(FacilitatorDetailsModel details) {
		// Also hides any progress shown by submit.
		hideProgress();

		this.details = details;

		if (details != null) {

			// Both branches show the same text, because when the names are equal the supplier name
			// is the company name. getSupplier_name() must not be null here.
			if (!details.getSupplier_name().equals(details.getCompany_name())) {
				textFacilitatorName.setText(details.getCompany_name());
			}
			else {
				textFacilitatorName.setText(details.getSupplier_name());
			}

			textFacilitatorAddress.setText(details.getAddress());

			// The logo path from the reply is relative and is joined to the server base URL.
			Glide.with(this)
					.load(UrlConst.getServerUrlEC() + details.getSupplier_logo())
					.into(imageLogo);
		}

	}

	@Override
	public void addProject(String project) {
		// A project already in the list is ignored, so each id is joined only once.
		if (projects != null && !projects.contains(project)) {
			projects.add(project);
		}
	}

	@Override
	public void removeProject(String project) {
		// Removing an id that is not in the list does nothing.
		if (projects != null && projects.contains(project)) {
			projects.remove(project);
		}
	}

	/**
	 * Drives btnSubmit's enabled state and label while a submit is cooling down.
	 */
	private class TimeCount extends CountDownTimer {

		/**
		 * @param millisInFuture    总时长
		 * @param countDownInterval 时间间隔
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btnSubmit.setEnabled(false);
			btnSubmit.setTextColor(Color.parseColor("#cccccc"));
			// Whole seconds are truncated, so 4300 ms left shows 4.
			btnSubmit.setText((millisUntilFinished / 1000) + "秒后才能再次操作");
		}

		@Override
		public void onFinish() {
			// Restores the button after the countdown ends.
			btnSubmit.setEnabled(true);
			btnSubmit.setTextColor(Color.WHITE);
			btnSubmit.setText("我要预约");
		}
	}

}
