/*
 * Shows a full-screen intro of three ViewPager pages, each inflated from the same item layout with
 * its own background. The skip button and the start button on the last page follow the same path:
 * they save the last page's checkbox into the no_see_splash preference and open MainActivity2.
 * Each page change relabels the skip button, so on the last page it offers to enter instead of
 * skip.
 */
package cn.zendatra.app.main.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.zendatra.R;
import cn.zendatra.app.main.adapter.SplashPagerAdapter;
import cn.zendatra.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.PreferenceUtil;

public class SplashActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {
    private LayoutInflater inflater;
    private SplashPagerAdapter adapter;
    private List<View> list;
    private ViewPager vpSplash;
    private LinearLayout lLayPoint;
    private Button btnSplashTest;
    private Button btnToDismiss;
    private CheckBox checkNextNoSee;

    /**
     * A static handle to the latest instance, assigned at the end of onCreate.
     */
    public static SplashActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before any content is set, so both window calls
        // come before initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView(R.layout.activity_splash);
        getData();
        activity = this;
    }

    protected void initView(int layoutID) {
        super.initView(layoutID);
        vpSplash = (ViewPager) findViewById(R.id.vpSplash);
        lLayPoint = (LinearLayout) findViewById(R.id.lLayPoint);
        inflater = LayoutInflater.from(this);
        vpSplash.addOnPageChangeListener(this);
        list = new ArrayList<View>();
        View view1 = inflater.inflate(R.layout.item_splash, null);
        View view2 = inflater.inflate(R.layout.item_splash, null);
        View view3 = inflater.inflate(R.layout.item_splash, null);
        // If a background runs out of memory, the error is logged and the pages after it keep no
        // background, but the pager still gets all three pages.
        try {
            view1.setBackgroundResource(R.drawable.bj_splash_1);
            view2.setBackgroundResource(R.drawable.bj_splash_2);
            view3.setBackgroundResource(R.drawable.bj_splash_3);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Only the third page's button and checkbox are wired; the copies inflated on pages one
        // and two are never read.
        btnSplashTest = (Button) view3.findViewById(R.id.btnSplashTest);
        checkNextNoSee = (CheckBox) view3.findViewById(R.id.check_next_no_see);
        btnSplashTest.setOnClickListener(this);
        btnSplashTest.setVisibility(View.VISIBLE);
        checkNextNoSee.setVisibility(View.VISIBLE);
        list.add(view1);
        list.add(view2);
        list.add(view3);
        adapter = new SplashPagerAdapter(this, list);
        vpSplash.setAdapter(adapter);
        btnToDismiss = (Button) getView(R.id.btnToDismiss);
        btnToDismiss.setOnClickListener(this);
    }

    private void getData() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Both buttons share this path. checkNextNoSee belongs to the last page, so its
            // current state is saved even when the user skips from an earlier page.
            case R.id.btnSplashTest:
            case R.id.btnToDismiss:
                PreferenceUtil preferenceUtil = new PreferenceUtil(this);
                preferenceUtil.setBooleanPreference("no_see_splash", checkNextNoSee.isChecked());
                openActivity(MainActivity2.class, true);
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {

        // the last page shows "enter" instead of "skip"
        if (position == list.size() - 1) {
            btnToDismiss.setText("进入");
        } else {
            btnToDismiss.setText("跳过");
        }
    }

}
