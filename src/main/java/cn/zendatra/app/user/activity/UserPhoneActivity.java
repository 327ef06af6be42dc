/*
 * Shows the logged-in user's bound phone number with the middle digits masked, plus a button that
 * opens UserBindPhoneActivity. The number is read in onResume rather than onCreate, so returning
 * from the binding screen shows the current value held in CY4SApp.USER.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;

public class UserPhoneActivity extends BaseActivity implements View.OnClickListener {

    //    UI
    private TextView textPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(R.layout.activity_user_phone);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getData();
    }

    private void getData() {
        if (CY4SApp.USER != null) {
            String mobilePhone = CY4SApp.USER.getMobile_phone();
            // A null number, or one of seven characters or fewer, closes the screen instead of
            // showing it; a missing user does the same below.
            if (mobilePhone != null && 7 < mobilePhone.length()) {
                // The prefix length is the full length minus the length of substring(3), which
                // always leaves the first three characters. For "12345678901" that gives "123" +
                // "****" + "8901", i.e. "123****8901".
                textPhone.setText("已绑定手机：" + mobilePhone.substring(0, mobilePhone.length() - mobilePhone.substring(3).length())
                        + "****" + mobilePhone.substring(7));

            } else {
                finish();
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

        textPhone = (TextView) getView(R.id.edit_phone);

        getView(R.id.btn_edit_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;

            case R.id.btn_edit_phone:
                openActivity(UserBindPhoneActivity.class);
                break;
        }
    }


}
