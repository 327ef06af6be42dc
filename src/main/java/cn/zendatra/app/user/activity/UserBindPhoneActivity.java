/*
 * First step of binding a phone number to the logged-in account. Tapping "get code" checks the
 * number's format and asks UserInteracter for an SMS code. A 60-second countdown starts only after
 * the server answers with code 999. Submitting the phone and code calls isBindedPhone. Its result,
 * -1000 or 1000, opens step 2 with the returned phone in msg and a flag saying whether the number
 * was already bound. The countdown timer is cancelled when the activity is destroyed.
 */
package cn.zendatra.app.user.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.UserInteracter;

import me.taldano.breeze.library.utils.StringUtil;

/**
 * 用户绑定手机号码
 */

public class UserBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText editPhone;
    private EditText editCheckCode;
    private TextView textGetCode;
    private Button btnNext;
    /**
     * One-minute countdown ticking once a second; it is created with the activity and started from
     * onResult.
     */
    private TimeCount timeCount = new TimeCount(60000, 1000);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_bind_phone);
        getData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating textGetCode after the activity is gone.
        timeCount.cancel();
        super.onDestroy();
    }

    private void getData() {
        // getData runs after initView, so the views are already set up when finish is requested.
        if (CY4SApp.USER == null) {
            finish();
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);

        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        btnNext = (Button) getView(R.id.btn_next);
        editPhone = (EditText) getView(R.id.edit_phone);
        editCheckCode = (EditText) getView(R.id.edit_code);
        textGetCode = (TextView) getView(R.id.text_get_code);
        textGetCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_next:
                next();
                break;
            case R.id.text_get_code:
                getCheckCode();
                break;
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // The countdown starts on the server's reply rather than when the request is sent, so a
        // failed request leaves the code link enabled for a retry.
        if (code == 999) {
            hideProgress();
            onMessage("短信验证码即将发送到您的手机，请注意查收");
            timeCount.start();
        } else if (code == -1000) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBindedPhone", true);
            bundle.putString("phone", msg);
            openActivity(UserBindPhoneStep2Activity.class, bundle, true);
        } else if (code == 1000) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBindedPhone", false);
            bundle.putString("phone", msg);
            openActivity(UserBindPhoneStep2Activity.class, bundle, true);
        } else {
            super.onResult(code, msg);
        }
    }

    private void getCheckCode() {
        String phone = editPhone.getText().toString().trim();

        // Empty input and a badly formatted number get different messages; only a number passing
        // StringUtil.isMobile triggers a request.
        if (!phone.isEmpty()) {
            if (StringUtil.isMobile(phone)) {
                showProgress();
                UserInteracter interacter = new UserInteracter();
                interacter.getCheckCode(phone, this);
            } else {
                onMessage("请输入有效的手机号码");
            }
        } else {
            onMessage("请输入手机号码");
        }
    }

    private void next() {
        String phone = editPhone.getText().toString().trim();
        String code = editCheckCode.getText().toString().trim();

        if (CY4SApp.USER != null) {
            if (phone.isEmpty() || code.isEmpty()) {
                onMessage("请填写完整");
            } else {
                UserInteracter interacter = new UserInteracter();
                // The account is authenticated with the stored user name and password; the entered
                // code is sent along with the phone.
                interacter.isBindedPhone(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), phone, code, this);
            }
        }
    }

    /**
     * 定义一个倒计时的内部类
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            textGetCode.setEnabled(false);
            textGetCode.setTextColor(Color.parseColor("#cccccc"));
            // Integer division floors the value, so 59,400 ms remaining displays as 59.
            textGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            textGetCode.setEnabled(true);
            textGetCode.setTextColor(Color.parseColor("#0cbcbc"));
            textGetCode.setText("获取验证码");
        }
    }
}
