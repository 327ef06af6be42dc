/*
 * Shows a static screen built from its layout; its only behavior is closing itself when the back
 * button is tapped, and getData adds nothing to it.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.view.View;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;

public class UserInstitutionalPartnerActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_institutional_partner);

        getData();
    }

    private void getData() {

    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        // The back button is looked up only after super.initView has run, because that call sets
        // up the layout this id belongs to.
        getView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
