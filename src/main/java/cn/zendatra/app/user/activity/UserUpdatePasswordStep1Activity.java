/*
 * First step of changing the password: it confirms the user's bound mobile number with an SMS
 * code. getData shows the number from CY4SApp.USER masked, or disables code requests when no
 * number is bound. Tapping text_get_code asks UserInteracter to send a code, and btn_next submits
 * the code the user typed. Both report back through onResult: code 999 starts a 60-second resend
 * countdown, and 1000 opens step two with the phone. A static field points to the live instance
 * while it exists.
 */
package cn.zendatra.app.user.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.listener.OnMobileCheckCodeListener;
import cn.zendatra.model.MobileCheckCodeModel;

/**
 * 修改密码-第一步.
 */
public class UserUpdatePasswordStep1Activity extends BaseActivity implements View.OnClickListener, OnMobileCheckCodeListener {

    private EditText editCode;
    private TextView textGetCode;
    private TextView textPhone;
    /**
     * Set in getData and cleared in onDestroy only while it still points to this instance, so
     * destroying an older instance does not wipe a newer one's reference.
     */
    public static Activity activity;
    private TimeCount timeCount;//获取验证码倒计时

    public UserUpdatePasswordStep1Activity(){
        // Built at construction with 60000 ms in total and 1000 ms ticks, so onDestroy always has
        // a timer to cancel.
        timeCount=new TimeCount(60000, 1000);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_update_password_1);
        getData();
    }

    private void getData() {
        activity=this;
        if (CY4SApp.USER != null) {
            String mobilePhone = CY4SApp.USER.getMobile_phone();
            // The number needs more than 7 characters. The first substring keeps length minus the
            // length from index 3, which is the first 3 characters. Then comes the mask, then
            // everything from index 7. An 11-digit number shows 3 digits, ****, and the last 4.
            if (mobilePhone != null && 7 < mobilePhone.length()) {
                textPhone.setText("将给手机号" + mobilePhone.substring(0, mobilePhone.length() - mobilePhone.substring(3).length()) + "****" + mobilePhone.substring(7) + "发送验证码");
            } else {
                textPhone.setText("您还没有绑定手机，不支持修改密码");
                textGetCode.setEnabled(false);
            }
        } else {
            // With no logged-in user the screen closes at once.
            finish();
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);

        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        textGetCode = getView(R.id.text_get_code);
        textPhone = getView(R.id.text_user_phone);
        editCode = getView(R.id.edit_code);
        textGetCode.setOnClickListener(this);

        getView(R.id.btn_next).setOnClickListener(this);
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
            case R.id.text_get_code:
                // Checks for a bound, non-empty number before the network call. The progress shown
                // here is hidden in onResult on code 999.
                if (CY4SApp.USER != null && CY4SApp.USER.getMobile_phone() != null && !CY4SApp.USER.getMobile_phone().isEmpty()) {
                    showProgress();
                    UserInteracter userInteracter = new UserInteracter();
                    userInteracter.getCheckCode(CY4SApp.USER.getMobile_phone(), this);
                }else {
                    onMessage("您还没有绑定手机，不支持修改密码");
                }
                break;
        }
    }

    private void next() {
        // Requires a bound number and a non-blank code before submitting; the code is trimmed
        // first.
        if (CY4SApp.USER != null && CY4SApp.USER.getMobile_phone() != null && !CY4SApp.USER.getMobile_phone().isEmpty()) {
            String code = editCode.getText().toString().trim();
            if (!code.isEmpty()) {
                UserInteracter interacter = new UserInteracter();
                interacter.findPasswordStep1(CY4SApp.USER.getMobile_phone(), code, this);
            } else {
                onMessage("请输入短信验证码");
            }
        } else {
            onMessage("您还没有绑定手机，不支持修改密码");
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // 999 arrives after the SMS request succeeds. 1000 arrives after the code check passes,
        // with msg carrying the phone. Any other code goes to BaseActivity's handling.
        if (code == 999) {
            hideProgress();
            onMessage("短信验证码即将发送到您的手机，请注意查收");
                timeCount.start();

        } else if (code == 1000) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", msg);
            openActivity(UserUpdatePasswordStep2Activity.class, bundle, true);
        } else {
            super.onResult(code, msg);
        }
    }

    @Override
    public void setMobileCheckCode(MobileCheckCodeModel checkCode) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", checkCode.getPhone());
        openActivity(UserUpdatePasswordStep2Activity.class, bundle, true);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the views of a destroyed activity.
        timeCount.cancel();
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }


    /* 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the clickable accent style and label once the 60 seconds run out.
            textGetCode.setEnabled(true);
            textGetCode.setTextColor(Color.parseColor("#0cbcbc"));
            textGetCode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            textGetCode.setEnabled(false);
            textGetCode.setTextColor(Color.parseColor("#cccccc"));
            // Every tick keeps the button disabled, so no new code can be requested until
            // onFinish. For example, 45300 ms remaining shows "45秒后重新获取", because integer division
            // drops the remainder.
            textGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }
}
