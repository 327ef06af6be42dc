/*
 * Lets a logged-in user book a supplier's services. The supplier id from the start extras drives
 * two requests, whose answers arrive in setFacilitatorDetails (name, address and one radio button
 * per shop) and setFacilitatorServiceList (the service list). The service adapter reports ticks
 * through addProject and removeProject, which maintain the projects list, and the time fields are
 * filled from pickers. submit checks login, projects, times and details, sends the booking with
 * the checked shop, and starts TimeCount to hold the button off for six seconds. orderDone passes
 * the supplier id and order number on to the confirmation screen.
 */
package cn.zendatra.app.facilitator.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.facilitator.adapter.FacilitatorProjectFirstListAdapter;
import cn.zendatra.app.facilitator.adapter.FcailitatorProjectItemGridAdapter;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.FacilitatorInteracter;
import cn.zendatra.listener.OnFacilitatorAddAppointmentOrderDetailsListener;
import cn.zendatra.listener.OnFacilitatorAddAppointmentOrderDoneListener;
import cn.zendatra.listener.OnFacilitatorServiceListener;
import cn.zendatra.model.FacilitatorAddAppointmentOrderDetailsModel;
import cn.zendatra.model.FacilitatorAddAppointmentOrderDoneModel;
import cn.zendatra.model.FacilitatorAddAppointmentOrderShopsModel;
import cn.zendatra.model.FacilitatorSevTypeModel;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.StringUtil;
import me.taldano.breeze.library.widget.LinearLayoutListView;

//服务商预约提交订单
public class FacilitatorOrderAppointmentActivity extends BaseActivity implements
        View.OnClickListener,
        OnFacilitatorServiceListener,
        FcailitatorProjectItemGridAdapter.OnCheckProjectListener,
        OnFacilitatorAddAppointmentOrderDetailsListener,
        OnFacilitatorAddAppointmentOrderDoneListener, RadioGroup.OnCheckedChangeListener {
    private LinearLayoutListView listProject;
    private FacilitatorProjectFirstListAdapter projectAdpater;
    /**
     * Values handed in by the adapter's check listener, kept without duplicates and joined with
     * commas on submit.
     */
    private List<String> projects = new ArrayList<>();
    private TextView textTimeStart, textTimeEnd;
    private TextView textFacilitatorName, textFacilitatorAddress;
    private RadioGroup groupAddress;

    private Button btnSubmit;

    private Calendar calendar = Calendar.getInstance();
    private int mYear = calendar.get(Calendar.YEAR);
    private int mMonth = calendar.get(Calendar.MONTH);
    private int mDay = calendar.get(Calendar.DAY_OF_MONTH);
    private int mHour = calendar.get(Calendar.HOUR_OF_DAY); //当前小时数
    private int mMinute = calendar.get(Calendar.MINUTE);

    /**
     * Six-second lockout that ticks once a second, started after each send.
     */
    private TimeCount timeCount = new TimeCount(6000, 1000);

    //服务提供商id
    private String sid;
    /**
     * Null until setFacilitatorDetails runs; while it is null, submit returns without a message.
     */
    private FacilitatorAddAppointmentOrderDetailsModel details;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_facilitator_order_appointment);
        getData();
    }

    //获取Intent传过来的数据
    private void getData() {
        Bundle bundle = this.getExtras();
        if (null != bundle) {//获取Intent传过来的数据
            sid = bundle.getString("sid");
            // Progress is hidden only in setFacilitatorDetails, so it clears when the details
            // answer arrives, whatever the service request does. Without extras no request is
            // made.
            showProgress();
            FacilitatorInteracter interacter = new FacilitatorInteracter();
            interacter.getFacilitatorAddAppointmentOrderDetails(sid, this);
            interacter.getFacilitatorAddAppointmentOrderServices(sid, this);
        }
    }


    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(this.getTitle());

        btnSubmit = (Button) getView(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);

        textFacilitatorName = (TextView) getView(R.id.text_facilitator_name);
        textFacilitatorAddress = (TextView) getView(R.id.text_facilitator_address);

        textTimeStart = (TextView) getView(R.id.text_time_start);
        textTimeEnd = (TextView) getView(R.id.text_time_end);

        listProject = (LinearLayoutListView) getView(R.id.list_facilitator_project);

        groupAddress = (RadioGroup) getView(R.id.group_address);
        groupAddress.setOnCheckedChangeListener(this);

        textTimeStart.setOnClickListener(this);
        textTimeEnd.setOnClickListener(this);
        getView(R.id.lay_address).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.lay_address:
                // Each tap toggles the address list.
                if (View.GONE == groupAddress.getVisibility()) {
                    groupAddress.setVisibility(View.VISIBLE);
                } else {
                    groupAddress.setVisibility(View.GONE);
                }
                break;
            case R.id.text_time_start:
                showDateDialog(0);
                break;
            case R.id.text_time_end:
                showDateDialog(1);
                break;
            default:
                break;

        }
    }

    /**
     * 弹出时间选择器，0为开始时间。1为结束时间
     */
    private void showDateDialog(final int type) {
        if (type == 0) {
            TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Minute precision with 24-hour hours, so 2:05 in the afternoon shows as 14:05
                    // after the date.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String time = formatter.format(date);
                    textTimeStart.setText(time);
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                    .build();
            // The picker opens on the current moment, not on a time picked earlier.
            Calendar instance = Calendar.getInstance();
            pvTime.setDate(instance);
            pvTime.show();
        } else if (1 == type) {
            // If the start field still shows its placeholder "开始", no start time has been picked,
            // so the start picker opens instead.
            if ("开始".equals(textTimeStart.getText().toString().trim())) {
                showDateDialog(0);
                onMessage("请先选择起始时间");
                return;
            }


        }
    }

    /**
     * 提交数据
     */
    private void submit() {
        // Login is checked first, so a logged-out user is sent to the login screen before any
        // field is checked.
        if (CY4SApp.USER == null) {
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
            return;
        }
        String timeStart = textTimeStart.getText().toString().trim();
        String timeEnd = textTimeEnd.getText().toString().trim();
        if (projects.isEmpty()) {
            onMessage("请至少选择一个服务项目");
            return;
        }
        // The fields are compared with their placeholder texts, so a field not yet picked blocks
        // the submit.
        if ("开始".equals(timeStart) || "结束".equals(timeEnd)) {
            onMessage("请选择时间");
            return;
        }
        if (null == details) {
            return;
        }
        // Keeps the index of the checked button, or 0 if none is checked. setFacilitatorDetails
        // adds one button per shop in list order, so the index selects the matching shop; with no
        // shops, an empty shop id is sent.
        int addressPosition = 0;
        for (int i = 0; i < groupAddress.getChildCount(); i++) {
            RadioButton addressButton = (RadioButton) groupAddress.getChildAt(i);
            if (addressButton.isChecked()) {
                addressPosition = i;
            }
        }
        // Two projects "a" and "b" are joined as "a,b"; an empty result is sent as "0".
        String projectString = StringUtil.listToString(projects, ",");
        if (projectString.isEmpty())
            projectString = "0";
        showProgress();
        FacilitatorInteracter interacter = new FacilitatorInteracter();
        interacter.addOrderAppointment(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                details.getSupplier_id(), null == details.getShops() || details.getShops().isEmpty() ? "" : details.getShops().get(addressPosition).getId(),
                timeStart,
                timeEnd,
                projectString,
                this);
        // Starting the lockout right after sending keeps repeated taps from posting the booking
        // twice. The button comes back when the countdown ends, whether or not an answer has
        // arrived.
        timeCount.start();
    }


    @Override
    public void setFacilitatorServiceList(List<FacilitatorSevTypeModel> servicesList) {
        // The first list builds the adapter and hooks this activity up as its check listener;
        // later lists replace the data in place.
        if (null == projectAdpater) {
            projectAdpater = new FacilitatorProjectFirstListAdapter(this, servicesList);
            projectAdpater.setOnCheckProjectListener(this);
            listProject.setAdapter(projectAdpater);
        } else {
            projectAdpater.setList(servicesList);
            projectAdpater.notifyDataSetChanged();
        }
    }

    @Override
    public void addProject(String project) {
        // A repeated add is ignored, so each project appears once.
        if (!projects.contains(project))
            projects.add(project);
    }

    @Override
    public void removeProject(String project) {
        if (projects.contains(project))
            projects.remove(project);
    }

    @Override
    public void setFacilitatorDetails(FacilitatorAddAppointmentOrderDetailsModel details) {
        // The answer is stored even when null, which later makes submit return early.
        hideProgress();
        this.details = details;
        if (null == details)
            return;
        //设置服务商名称
        textFacilitatorName.setText(details.getSupplier_name());
        textFacilitatorAddress.setText(details.getAddress());
        //设置地址信息
        if (null == details.getShops() || details.getShops().isEmpty())
            return;
        // Each shop gets a single-line, ellipsised radio button 30 dp high. The first is checked,
        // so a shop is selected whenever shops exist.
        RadioGroup.LayoutParams rprams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dip2Px(this, 30));
        rprams.gravity = Gravity.CENTER_VERTICAL;
        for (int i = 0; i < details.getShops().size(); i++) {
            FacilitatorAddAppointmentOrderShopsModel shopModel = details.getShops().get(i);
            RadioButton rb = new RadioButton(this);
            rb.setText(shopModel.getAddress());
            rb.setButtonDrawable(R.drawable.bg_checkbox_insurance);
            rb.setTextColor(this.getResources().getColor(R.color.gray));
            rb.setHeight(AppUtil.dip2Px(this, 30));
            rb.setLines(1);
            rb.setEllipsize(TextUtils.TruncateAt.END);
            rb.setGravity(Gravity.CENTER_VERTICAL);
            groupAddress.addView(rb, rprams);
            if (0 == i)
                rb.setChecked(true);
        }

    }

    @Override
    public void orderDone(FacilitatorAddAppointmentOrderDoneModel model) {
        hideProgress();
        Bundle bundle = new Bundle();
        // The confirmation screen reads these two keys from its extras.
        bundle.putString("sid", model.getSupplier_id());
        bundle.putString("orderId", model.getOrder_sn());
        openActivity(FacilitatorOrderAppointmentDoneActivity.class, bundle, true);
    }

    /**
     * Left empty because submit reads the checked shop by scanning the group.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }


    /**
     * 防止多次点击提交
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            btnSubmit.setEnabled(false);
            btnSubmit.setTextColor(Color.parseColor("#cccccc"));
            // Integer division drops the remainder, so 4999 ms left shows 4.
            btnSubmit.setText(millisUntilFinished / 1000 + "秒后才能再次操作");
        }

        @Override
        public void onFinish() {// 计时完毕的方法
            // Restores the enabled look and the button text once the countdown ends.
            btnSubmit.setEnabled(true);
            btnSubmit.setTextColor(Color.WHITE);
            btnSubmit.setText("我要预约");
        }
    }
}
