/*
 * Provides a debug settings screen: initView looks up the fields, then getData fills them with the
 * current EC and TP server URLs from UrlConst. Submitting passes the logcat checkbox to LogUtil
 * and closes the screen. btn_info opens the system app-details page for this package, and btn_test
 * does nothing.
 */
package cn.zendatra.app.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.LogUtil;

public class TestSettingActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox checkLogcat;
    private EditText editUrlECShop;
    private EditText editUrlTP;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_test_setting);

        getData();
    }

    private void getData() {

        // The checkbox starts unchecked each time the screen opens, so submitting without ticking
        // it turns debug logging off.
        checkLogcat.setChecked(false);
        editUrlECShop.setText(UrlConst.getServerUrlEC());
        editUrlTP.setText(UrlConst.getServerUrlTP());
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        checkLogcat = (CheckBox) getView(R.id.check_logcat);
        editUrlECShop = (EditText) getView(R.id.edit_url_server_ecshop);
        editUrlTP = (EditText) getView(R.id.edit_url_server_tp);
        getView(R.id.btn_submit).setOnClickListener(this);
        getView(R.id.btn_info).setOnClickListener(this);
        getView(R.id.btn_test).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.btn_info:
                AppUtil.openApplicationDetails(this, getPackageName());
                break;
            case R.id.btn_test:

                break;
        }
    }

    private void submit() {

        // Sets the debug flag directly from the checkbox, then finishes without passing a result
        // back.
        LogUtil.setDebug(checkLogcat.isChecked());

        finish();
    }
}
