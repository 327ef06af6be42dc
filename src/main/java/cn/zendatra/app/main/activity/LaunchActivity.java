/*
 * Shows a full-screen splash, makes sure a default province and city are cached, and then opens
 * MainActivity2. onCreate calls getData, which seeds the cache. On Android M and later it then
 * checks three runtime permissions before starting a two-second Timer; on earlier versions it
 * starts the Timer directly. Every path (granted, denied, or declined in the rationale dialog)
 * ends in timerGotoMain. Its background task posts TIME_UP to the main-thread handler, which calls
 * gotoPage, and onDestroy cancels the Timer held in the timer field.
 */
package cn.zendatra.app.main.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.Window;
import android.view.WindowManager;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.model.RebateNameModel;
import cn.zendatra.model.RegionModel;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.taldano.breeze.library.utils.PermissionUtil;
import me.taldano.breeze.library.utils.PreferenceUtil;

public class LaunchActivity extends BaseActivity {

    /**
     * Kept as a field so onDestroy can cancel a task that has not fired yet; it stays null until
     * timerGotoMain runs.
     */
    private Timer timer;

    private static final int TIME_UP = 1;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code go to the superclass.
     */
    private static final int REQUEST_PERMISSIONS = 100;

    /**
     * These are the same three permissions that checkPermissions and requestPermissions test one
     * by one, so a change here needs matching changes there.
     */
    private static final String[] PERMISSIONS_REQUIRED = {
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Created during construction on the main thread, so it uses the main looper: the Timer thread
     * sends TIME_UP here and gotoPage runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_UP:
                    gotoPage();
                    break;
            }
        }
    };

    private void gotoPage() {
        new PreferenceUtil(this).getBooleanPreference("no_see_splash",false);
        openActivity(MainActivity2.class,true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before any content view is set, so the title and
        // fullscreen settings come before initView loads the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView(R.layout.activity_launch);
        // getData also starts the permission check or the timer, so the splash duration begins
        // here.
        getData();
    }

    /**
     * Seeds the region cache with a default province and city, with its districts, only when
     * nothing is cached yet. This gives later screens a starting region on first launch. Rebate
     * names cached by an earlier run are read back into CY4SApp.REBATE.
     */
    private void getData() {
        CacheInteracter cacheInteracter = new CacheInteracter(this);
        RegionModel province = cacheInteracter.getProvince();
        RegionModel city = cacheInteracter.getCity();
        cacheInteracter.getDistrict();
        RebateNameModel rebateName = cacheInteracter.getRebateName();
        if (rebateName != null) {
            CY4SApp.REBATE = rebateName;
        }

        if (province == null) {
            RegionModel provinceCache = new RegionModel("6", "广东");
            cacheInteracter.setProvince(provinceCache);
        }

        if (city == null) {
            RegionModel cityCache = new RegionModel("77", "深圳");
            List<RegionModel> areaList = new ArrayList<>();
            areaList.add(new RegionModel("705", "福田区"));
            areaList.add(new RegionModel("706", "罗湖区"));
            areaList.add(new RegionModel("707", "南山区"));
            areaList.add(new RegionModel("708", "宝安区"));
            areaList.add(new RegionModel("709", "龙岗区"));
            areaList.add(new RegionModel("710", "盐田区"));
            areaList.add(new RegionModel("3409", "龙华新区"));
            areaList.add(new RegionModel("3410", "光明新区"));
            cityCache.setChild(areaList);
            cacheInteracter.setCity(cityCache);
        }

        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setDebugMode(false);

        // Runtime permissions exist only from Android M; older versions grant them at install
        // time, so the splash just waits for the timer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        } else {
            timerGotoMain();
        }
    }

    /**
     * Timer(true) runs on a daemon thread. After 2000 ms the task posts TIME_UP to handler instead
     * of touching the UI from the timer thread, and each call replaces the timer field.
     */
    public void timerGotoMain() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(TIME_UP);
            }
        };

        timer = new Timer(true);
        timer.schedule(task, 2000);
    }

    public void checkPermissions() {
        // The request is skipped only when all three permissions are already granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission
                .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission
                .ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            timerGotoMain();
        } else {
            requestPermissions();
        }
    }

    private void requestPermissions() {
        // If the user has denied any of the three before, a dialog explains why first. The first
        // listener then asks for all three permissions, and the second just continues to the
        // timer.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                .ACCESS_COARSE_LOCATION)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                .ACCESS_FINE_LOCATION)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE)) {
            showAlertDialog("申请权限","感谢使用，为了您更好的使用体验，请授予应用获取位置信息的权限，否则您可能无法正常使用，谢谢您的支持。", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ActivityCompat.requestPermissions(LaunchActivity.this, PERMISSIONS_REQUIRED, REQUEST_PERMISSIONS);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    timerGotoMain();
                }
            });
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS_REQUIRED, REQUEST_PERMISSIONS);

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            // A denial only produces a message; the app moves on to the main screen either way.
            if (!PermissionUtil.verifyPermissions(grantResults)) {
                onMessage("您没有授予所需的权限");
            }
            timerGotoMain();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void initView(@LayoutRes int layoutID) {
        super.initView(layoutID);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a still-pending two-second task; timer is null if the permission flow has not
        // reached timerGotoMain yet.
        if (timer != null) {
            timer.cancel();
        }
    }
}
