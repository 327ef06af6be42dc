/*
 * Checks the user's current six-digit payment password before they can change it. Pressing next
 * sends the trimmed entry through PayInteractor.checkUserPayPassword with this activity as the
 * callback. On code 1, onResult hides the progress indicator and opens
 * UserPaySettingUpdateStep2Activity.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.PayInteractor;

public class UserPaySettingUpdateStep1Activity extends BaseActivity implements View.OnClickListener {

    //    UI
    private EditText editPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(R.layout.activity_pay_setting_update_step_1);

        getData();
    }

    private void getData() {

    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        editPassword = (EditText) getView(R.id.edit_password);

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
        }
    }

    private void next() {
        if (CY4SApp.USER != null) {

            String payPassword = editPassword.getText().toString().trim();

            // Only a trimmed entry of exactly six characters is sent; any other length shows the
            // incomplete-entry message without showing progress.
            if (payPassword.length() == 6) {
                // Progress is shown before the request and hidden in onResult on code 1; other
                // codes go to BaseActivity.onResult.
                showProgress();
                PayInteractor interactor = new PayInteractor(this);
                interactor.checkUserPayPassword(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), payPassword, this);
            } else {
                onMessage("请填写完整");
            }

        } else {
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }
    }

    @Override
    public void onResult(int code, String msg) {
        if (code == 1) {
            hideProgress();
            openActivity(UserPaySettingUpdateStep2Activity.class, true);
        } else {
            super.onResult(code, msg);
        }
    }

}
