/*
 * Shows a static screen built from the activity_insurance_accident layout, with the activity title
 * in the title bar and a back button that closes it.
 */
package cn.zendatra.app.insurance.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;

public class InsurancePropertyActivity extends BaseActivity {

    /**
     * 初始化界面调用此方法
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_insurance_accident);
        //点击返回事件
        getView(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化控件
     * @param layoutID
     */
    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //初始化标题栏
        TextView textTitle = (TextView) getView(R.id.tv_title);
        // Uses the activity's own title, so this bar shows whatever label the activity carries.
        textTitle.setText(getTitle());
    }
}
