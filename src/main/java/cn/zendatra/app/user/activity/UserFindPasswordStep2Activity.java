/*
 * Second step of password recovery: the phone number comes from the extras of the first step, and
 * two password fields are checked before the update is sent through UserInteracter. The server's
 * answer comes back to onResult, where code 1000 closes the page and any other code goes to the
 * base class's default handling.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.UserInteracter;

import me.taldano.breeze.library.utils.StringUtil;

/**
 * 描述：找回密码第二步，为验证过的手机号设置新密码
 */
public class UserFindPasswordStep2Activity extends BaseActivity implements View.OnClickListener {
    private String phone;
    private EditText editPassword1;
    private EditText editPassword2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_find_password_step_2);
        // Runs after initView, so the fields already exist when the extras are read.
        getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            phone = bundle.getString("phone");
        } else {
            // Without extras there is no phone number to update, so the page closes at once.
            finish();
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("找回密码");
        editPassword1 = (EditText) getView(R.id.edit_password_1);
        editPassword2 = (EditText) getView(R.id.edit_password_2);
        getView(R.id.btn_next).setOnClickListener(this);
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
        }
    }

    private void next() {
        String password1 = editPassword1.getText().toString().trim();
        String password2 = editPassword2.getText().toString().trim();
        // The checks run in a fixed order: both fields filled, then the format of the first
        // password, then equality, and only the first failure is shown. Both values are trimmed
        // first, so a field holding only spaces counts as empty.
        if (!password1.isEmpty() && !password2.isEmpty()) {
            if (StringUtil.isPassword(password1)) {
                if (password1.equals(password2)) {
                    showProgress();
                    UserInteracter interacter = new UserInteracter();
                    // The progress dialog shown just above is hidden by onMessage when the result
                    // or an error message arrives.
                    interacter.updatePassword(phone, password1, this);
                } else {
                    onMessage("两次密码不一致");
                }
            } else {
                onMessage("请输入含字母数字的8-16位字符(可包含特殊字符)");
            }
        } else {
            onMessage("请填写完整");
        }
    }

    @Override
    public void onResult(int code, String msg) {
        if (code == 1000) {
            // 重置成功，回到登录页
            onMessage(msg);
            finish();
        } else {
            // Other codes fall back to the base activity, which hides the progress dialog and
            // shows the server's message.
            super.onResult(code, msg);
        }
    }
}
