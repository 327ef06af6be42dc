/*
 * Displays a static health-insurance screen, titled with the activity's title and built from the
 * same layout as the accident screen, with a back button that finishes it.
 */
package cn.zendatra.app.insurance.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;

public class InsuranceHealthActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_insurance_accident);
        getView(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());
    }
}
