/*
 * Opens a screen that only inflates the service search layout, relying on BaseActivity for
 * everything else.
 */
package cn.zendatra.app.service.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;

public class ServiceSearchActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_service_search);
    }
}
