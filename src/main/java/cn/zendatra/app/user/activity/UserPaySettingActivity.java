/*
 * Shows set, change or recover options for the payment password, depending on the current user.
 * Each onResume logs in again with the cached username and password. The user returned to
 * setUserInfo replaces CY4SApp.USER, and updateView then picks the rows. Set and change first go
 * through the ID-card check when the user has a card on file; otherwise they open the step-one
 * screens. Recover always goes to the login-password check.
 */
package cn.zendatra.app.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.UserInteracter;
import cn.zendatra.listener.OnUserLoginListener;
import cn.zendatra.model.UserModel;

public class UserPaySettingActivity extends BaseActivity implements View.OnClickListener, OnUserLoginListener {

    private LinearLayout layPasswordSetting, layPasswordEdit, layPasswordFind;

    /**
     * Compared only with resultCode in onActivityResult.
     */
    private final static int RESULT_LOGIN = 0x01;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_pay_setting);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs in onResume rather than onCreate, so returning from a password screen reads the
        // account again.
        getData();
    }

    private void getData() {
        CacheInteracter cacheInteracter = new CacheInteracter(this);
        String username = cacheInteracter.getUsername();
        String password = cacheInteracter.getPassword();
        // Logs in only when both cached values are non-empty. updateView runs at once with the
        // current USER, and again when setUserInfo delivers the new one.
        if (username != null && !username.isEmpty() && password != null && !password.isEmpty()) {
            UserInteracter userInteracter = new UserInteracter();
            userInteracter.login(cacheInteracter.getUsername(), cacheInteracter.getPassword(), this);
        }
        updateView();
    }

    private void updateView() {
        if (CY4SApp.USER != null) {
            // A non-empty surplus password means one is set: hide Set and show Edit and Find. A
            // null or empty value shows only Set. With no user, the visibility from the layout is
            // left unchanged.
            if (CY4SApp.USER.getSurplus_password() != null && !CY4SApp.USER.getSurplus_password().isEmpty()) {
                layPasswordSetting.setVisibility(View.GONE);
                layPasswordEdit.setVisibility(View.VISIBLE);
                layPasswordFind.setVisibility(View.VISIBLE);
            } else {
                layPasswordSetting.setVisibility(View.VISIBLE);
                layPasswordEdit.setVisibility(View.GONE);
                layPasswordFind.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        layPasswordSetting = (LinearLayout) getView(R.id.lay_password_setting);
        layPasswordSetting.setOnClickListener(this);
        layPasswordEdit = (LinearLayout) getView(R.id.lay_password_edit);
        layPasswordEdit.setOnClickListener(this);
        layPasswordFind = (LinearLayout) getView(R.id.lay_password_find);
        layPasswordFind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.lay_password_setting:
                // The "from" value tells the ID-card check which flow started it. Users without a
                // card skip that check.
                if (CY4SApp.USER != null && CY4SApp.USER.getCard() != null && !CY4SApp.USER.getCard().isEmpty()) {
                    bundle = new Bundle();
                    bundle.putString("phone", CY4SApp.USER.getMobile_phone());
                    bundle.putString("userId", CY4SApp.USER.getUser_id());
                    bundle.putString("from", "payPasswordSetting");
                    openActivity(UserIDCardCheckActivity.class, bundle, false);
                } else {
                    openActivity(UserPaySettingStep1Activity.class);
                }
                break;
            case R.id.lay_password_edit:
                if (CY4SApp.USER != null && CY4SApp.USER.getCard() != null && !CY4SApp.USER.getCard().isEmpty()) {
                    bundle = new Bundle();
                    bundle.putString("phone", CY4SApp.USER.getMobile_phone());
                    bundle.putString("userId", CY4SApp.USER.getUser_id());
                    bundle.putString("from", "payPasswordEdit");
                    openActivity(UserIDCardCheckActivity.class, bundle, false);
                } else {
                    openActivity(UserPaySettingUpdateStep1Activity.class);
                }
                break;
            case R.id.lay_password_find:
                // Shows "please verify the login password before continuing" and then opens the
                // login-password check.
                onMessage("请校验登录密码后在进行操作");
                openActivity(UserCheckPasswordActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode RESULT_LOGIN together with a card on file opens the ID check tagged
        // updatePassword. Every other result, including a plain back press, opens step one.
        if (RESULT_LOGIN == resultCode && CY4SApp.USER != null && CY4SApp.USER.getCard() != null && !CY4SApp.USER.getCard().isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", CY4SApp.USER.getMobile_phone());
            bundle.putString("userId", CY4SApp.USER.getUser_id());
            bundle.putString("from", "updatePassword");
            openActivity(UserIDCardCheckActivity.class, bundle, false);
        } else {
            openActivity(UserPaySettingStep1Activity.class);
        }
    }

    @Override
    public void setUserInfo(UserModel user) {
        // Replaces the shared user object, so later checks here and on other screens see the
        // refreshed account.
        CY4SApp.USER = user;
        updateView();
    }
}
