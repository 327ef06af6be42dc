/*
 * Offer list screen that inflates its layout, shows the activity title in the header and closes
 * when the back button is pressed.
 */
package cn.zendatra.app.insurance.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;

public class InsuranceOfferListActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_insurance_offer_list);
        getData();
    }

    private void getData(){

    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);

        // The header text comes from getTitle(), so it follows whatever label the activity is
        // given.
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
