/*
 * Second step of phone binding. getData reads the phone number and the isBindedPhone flag from the
 * extras and shows the number partly masked, with a hint that depends on the flag. It finishes at
 * once when the extras or the number are missing. Submitting sends the entered password, the phone
 * and the stored credentials to bindPhoneCheckPassword. Code 1000 shows a confirmation dialog
 * whose button saves the phone on CY4SApp.USER and closes the screen.
 */
package cn.zendatra.app.user.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.UserInteracter;

/**
 * 用户绑定手机号码下一步页面
 */

public class UserBindPhoneStep2Activity extends BaseActivity implements View.OnClickListener {

    private EditText editPassword;
    private TextView textHint;
    private String phone;
    private boolean isBindedPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_bind_phone_step_2);
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();

        if (bundle != null) {
            isBindedPhone = bundle.getBoolean("isBindedPhone");
            phone = bundle.getString("phone");

            // Numbers of seven characters or fewer are rejected, so the masking below always has
            // at least one character after index 7.
            if (phone == null || phone.isEmpty() || phone.length() <= 7) {
                finish();
            } else {
                if (isBindedPhone) {
                    // The first expression reduces to the first three characters: for an
                    // 11-character number, 11 minus the length of substring(3), which is 8, gives
                    // 3. Characters 3 to 6 become four asterisks and everything from index 7 is
                    // kept, so only the last four digits show.
                    textHint.setText(phone.substring(0, phone.length() - phone.substring(3).length()) +
                            "****" +
                            phone.substring(7) +
                            "已被绑定过，输入绑定或注册该号码时设置的登录密码");
                } else {
                    textHint.setText(phone.substring(0, phone.length() - phone.substring(3).length()) +
                            "****" +
                            phone.substring(7) +
                            "没有被绑定过，输入账号登录密码以便验证");
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);

        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        textHint = (TextView) getView(R.id.text_hint);
        editPassword = (EditText) getView(R.id.edit_password);

        getView(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.btn_next:
                next();
                break;
        }
    }

    private void next() {
        String password = editPassword.getText().toString().trim();

        if (password.isEmpty()) {
            onMessage("请输入密码");
        } else {
            UserInteracter userInteracter = new UserInteracter();
            userInteracter.bindPhoneCheckPassword(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), password, phone, this);
        }
    }

    @Override
    public void onResult(int code, String msg) {
        if (1000 == code) {
            showAlertDialog("提示", "手机绑定成功", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The local user record changes only when the dialog button is pressed, not
                    // when code 1000 arrives.
                    CY4SApp.USER.setMobile_phone(phone);
                    finish();
                }
            }, null);
        } else {
            super.onResult(code, msg);
        }
    }
}
