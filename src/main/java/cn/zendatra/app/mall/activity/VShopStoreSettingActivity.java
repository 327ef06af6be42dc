/*
 * Lets the user edit their store name and contact phone. On start it loads the current store info
 * and fills both fields through setMiniStoreInfo; without a logged-in user the screen closes at
 * once. Save checks the input step by step and then sends the update. A result with code 1 shows
 * the server message in a dialog, and confirming that dialog closes the screen.
 */
package cn.zendatra.app.mall.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnMiniStoreListener;
import cn.zendatra.model.MiniStoreModel;

import me.taldano.breeze.library.utils.StringUtil;

/**
 * <p>
 * Title: VShopStoreSettingActivity<／p>
 * Description: 修改店铺信息<／p>
 */

public class VShopStoreSettingActivity extends BaseActivity implements View.OnClickListener, OnMiniStoreListener {

    private EditText editStoreName;
    private EditText editPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_v_shop_store_setting);
        // Runs after initView so the edit fields exist when the store info arrives.
        getData();
    }

    private void getData() {
        if (CY4SApp.USER != null) {
            VShopInteracter interacter = new VShopInteracter();
            interacter.miniStore(CY4SApp.USER.getUser_name() ,CY4SApp.USER.getPassword(), this);
        } else {
            // With no user there is no store to edit, so the screen closes rather than staying
            // open empty.
            finish();
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("修改店铺信息");
        editStoreName = (EditText) getView(R.id.edit_store_name);
        editPhone = (EditText) getView(R.id.edit_phone);
        getView(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_save :
                save();
                break;
        }
    }

    /**
     * 保存
     */
    private void save() {
        // Both values are trimmed, so input made only of spaces counts as empty.
        String storeName = editStoreName.getText().toString().trim();
        String phone = editPhone.getText().toString().trim();
        // Checks run in order: both fields filled, then logged in, then a valid mobile number per
        // StringUtil.isMobile. The first check that fails shows its message, and nothing is sent.
        if (!storeName.isEmpty() && !phone.isEmpty()) {
            if (CY4SApp.USER != null) {
                if (StringUtil.isMobile(phone)) {
                    VShopInteracter interacter = new VShopInteracter();
                    interacter.updateStoreInfo(CY4SApp.USER.getUser_name() ,CY4SApp.USER.getPassword(), storeName, phone, this);
                } else { //手机号码不符合要求
                    onMessage("请填写正确的手机号码");
                }
            } else { // 还没有登录
                onMessage("您还没有登录，请登录");
                // Opens login but leaves this screen open, so the user can come back and save
                // again.
                openActivity(UserLoginActivity.class);
            }
        } else { //数据没有填写完整
            onMessage("请填写完整");
        }
    }

    @Override
    public void onResult(int code, String msg) {
        // Success is code 1 here, not the 1000 used by the QR-code screens; every other code goes
        // to the base handling.
        if (code == 1) {
            showAlertDialog("温馨提示", msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The screen closes only after the user confirms the dialog.
                    finish();
                }
            }, null);
        } else {
            super.onResult(code, msg);
        }
    }

    @Override
    public void setMiniStoreInfo(MiniStoreModel store) {
        // With no dp_info, both fields stay unchanged.
        if (store.getDp_info() != null) {
            editPhone.setText(store.getDp_info().getPhone());
            editStoreName.setText(store.getDp_info().getDianpu_name());
        }
    }
}
