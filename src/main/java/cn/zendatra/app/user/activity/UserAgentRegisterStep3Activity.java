/*
 * Final step of agent registration: it shows the step 3 layout, and both the header back button
 * and the bottom back button close it.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;

/**
 * 用户代理加盟注册第三步
 */

public class UserAgentRegisterStep3Activity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_agent_register_step_3);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);

        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        getView(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
            // The two buttons share one case, so they behave identically.
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
