/*
 * First step of password recovery. The user enters a phone number, requests an SMS code, then
 * submits phone and code to UserInteracter.findPasswordStep1. onResult handles the server codes:
 * 999 after the SMS request starts the resend countdown, and 1000 moves to step 2 with the phone.
 * setMobileCheckCode routes either to ID card checking or to step 2, depending on the returned
 * idCard flag. TimeCount disables the get-code label while it counts down and is cancelled in
 * onDestroy, so its callbacks stop touching views after the screen is gone.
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

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.listener.OnMobileCheckCodeListener;
import cn.zendatra.model.MobileCheckCodeModel;

import me.taldano.breeze.library.utils.StringUtil;

public class UserFindPasswordStep1Activity extends BaseActivity implements View.OnClickListener, OnMobileCheckCodeListener {
    private EditText editPhone, editCheckCode;
    private TextView textGetCode;
    private Button btnNext;

    /**
     * 60000 ms in total with 1000 ms ticks, so the label counts down from about 60 to 1 second
     * before re-enabling.
     */
    private TimeCount timeCount = new TimeCount(60000, 1000);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_find_password_step_1);
        getData();
    }

    @Override
    protected void onDestroy() {
        timeCount.cancel();
        super.onDestroy();
    }

    private void getData() {

    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("找回密码");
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
        // 999 answers the code request: it hides progress, tells the user an SMS is coming and
        // starts the countdown. Codes other than 999 and 1000 go to the base class handling.
        if (code == 999) {
            hideProgress();
            onMessage("短信验证码即将发送到您的手机，请注意查收");
            timeCount.start();
        }else if(code == 1000){
            Bundle bundle = new Bundle();
            bundle.putString("phone",msg);
            openActivity(UserFindPasswordStep2Activity.class,bundle,true);
        } else {
            super.onResult(code, msg);
        }
    }

    /**
     * Checks for an empty field first, then the StringUtil.isMobile format, each with its own
     * message. Only a valid number shows progress and requests the code.
     */
    private void getCheckCode() {
        String phone = editPhone.getText().toString().trim();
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

    /**
     * Requires both fields to be non-empty. It does not check the phone format or show progress.
     */
    private void next() {
        String phone = editPhone.getText().toString().trim();
        String code = editCheckCode.getText().toString().trim();
        if (!phone.isEmpty() && !code.isEmpty()) {
            UserInteracter interacter = new UserInteracter();
            interacter.findPasswordStep1(phone, code, this);
        } else {
            onMessage("请填写完整");
        }
    }

    @Override
    public void setMobileCheckCode(MobileCheckCodeModel checkCode) {
        Bundle bundle = new Bundle();
        bundle.putString("phone",checkCode.getPhone());
        bundle.putString("userId",checkCode.getUser_id());
        bundle.putString("from", "findPassword");
        if("1".equals(checkCode.getIdCard())){
            openActivity(UserIDCardCheckActivity.class,bundle,true);
        }else {
            openActivity(UserFindPasswordStep2Activity.class, bundle, true);
        }
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            // 参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时中
            textGetCode.setEnabled(false);
            textGetCode.setTextColor(Color.parseColor("#cccccc"));
            textGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {// 计时完毕
            textGetCode.setEnabled(true);
            textGetCode.setTextColor(Color.parseColor("#0cbcbc"));
            textGetCode.setText("获取验证码");
        }
    }
}
