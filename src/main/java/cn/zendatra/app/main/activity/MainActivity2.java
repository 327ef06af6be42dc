/*
 * Hosts the four main tabs (home, nearby, entrepreneur, user) in a ViewPager driven by bottom
 * navigation buttons, and on start loads the cached region, requests version, advertisement and
 * rebate data when online, and starts Baidu location once permissions allow. Buttons change the
 * page, and onPageSelected recolours the buttons, so highlight state follows the page. The
 * entrepreneur and user tabs need a logged-in CY4SApp.USER; otherwise login is opened for a
 * result. A city-selection result updates the cached region and is forwarded to the home and
 * nearby fragments. The first advertisement may pop up as a dialog, decided against the latest
 * AdClickHistory row.
 */
package cn.zendatra.app.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.fragment.EntrepreneurMainFragment;
import cn.zendatra.app.main.dialog.AdDialog;
import cn.zendatra.app.main.dialog.VersionUpdateDialog;
import cn.zendatra.app.main.fragment.HomeFragment3;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.app.service.fragment.NearbyServiceListFragment;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.app.user.fragment.UserCenterFragment;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.bean.AdClickHistory;
import cn.zendatra.dao.AdClickHistoryDao;
import cn.zendatra.interacter.AdvertisementInteracter;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.RebateInteracter;
import cn.zendatra.interacter.UpdateInteracter;
import cn.zendatra.listener.OnHomeAdvertisementListListener;
import cn.zendatra.listener.OnRebateNameListener;
import cn.zendatra.model.HomeAdvertisementImagesModel;
import cn.zendatra.model.RebateNameModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.widget.NavigationButton;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.BitmapUtil;
import me.taldano.breeze.library.utils.PermissionUtil;
import me.taldano.breeze.library.utils.StatusBarUtils;
import me.taldano.breeze.library.widget.NoScrollbarViewPager;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MainActivity2 extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        BDLocationListener, OnHomeAdvertisementListListener, OnRebateNameListener {

    /**
     * 页面主体内容
     */
    private NoScrollbarViewPager pagerContent;

    /**
     * Returns the pager created in initView; it is null until initView has run.
     */
    public NoScrollbarViewPager getPagerContent() {
        return pagerContent;
    }

    /**
     * 导航按钮初始化
     */
    private NavigationButton[] nbOption;
    /**
     * The three arrays are parallel and ordered like the pager pages: index i holds the button,
     * normal icon and checked icon for page i, which clearAllCheckedOption and checkedOption rely
     * on.
     */
    private int[] nbOptionID = {R.id.btn_home, R.id.btn_nearby, R.id.btn_entrepreneur, R.id.btn_user};
    private int[] optionIconUpID = {R.drawable.icon_home_main, R.drawable.icon_home_nearby, R.drawable.icon_home_entrepreneur, R.drawable.icon_home_user};
    private int[] optionIconDownID = {R.drawable.icon_home_main_check, R.drawable.icon_home_nearby_checked,
            R.drawable.icon_home_entrepreneur_check, R.drawable.icon_home_user_checked};

    /**
     * Set to the current instance in getData and cleared in onDestroy only if it still refers to
     * this instance, so destroying an older instance cannot null out a newer one.
     */
    public static MainActivity2 activity;

    //百度地图定位
    private LocationClient mLocClient;
    /**
     * isFirstLoc lets onReceiveLocation accept the first complete fix; isRequest lets it accept
     * one more after location() is called.
     */
    private boolean isFirstLoc = true;// 是否首次定位
    private boolean isRequest = false;
    private Address address;

    /**
     * 缓存城市省、市、地区信息
     */
    private RegionModel cacheProvince;
    private RegionModel cacheCity;
    private RegionModel cacheDistrict;

    /**
     * 城市选择返回
     */
    private static final int RESULT_LOCATION = 2;
    /**
     * 登录后进入我的
     */
    private static final int RESULT_LOGIN_SETTING = 1;
    /**
     * 进入创业选项
     */
    private static final int RESULT_LOGIN_ENTREPRENEUR = 3;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_main_2);
        getData();
    }

    private void getData() {
        activity = this;
        CacheInteracter cacheInteracter = new CacheInteracter(this);
        cacheProvince = cacheInteracter.getProvince();
        cacheCity = cacheInteracter.getCity();
        cacheDistrict = cacheInteracter.getDistrict();
        // Without a cached value a built-in default region is used; province and city fall back
        // independently, and only the default city carries a list of child districts.
        if (cacheProvince == null)
            cacheProvince = new RegionModel("6", "广东");
        if (cacheCity == null) {
            cacheCity = new RegionModel("77", "深圳");
            List<RegionModel> regionList = new ArrayList<>();
            regionList.add(new RegionModel("705", "福田区"));
            regionList.add(new RegionModel("706", "罗湖区"));
            regionList.add(new RegionModel("707", "南山区"));
            regionList.add(new RegionModel("708", "宝安区"));
            regionList.add(new RegionModel("709", "龙岗区"));
            regionList.add(new RegionModel("710", "盐田区"));
            regionList.add(new RegionModel("3409", "龙华新区"));
            regionList.add(new RegionModel("3410", "光明新区"));
            cacheCity.setChild(regionList);
        }
        // Offline, the user is offered the system settings and the update, advertisement and
        // rebate requests are skipped; nothing in this class retries them. Location setup below
        // runs in both cases.
        if (!AppUtil.isNetworkConnected(this)) {
            showAlertDialog("温馨提示", "网络未连接，请打开网络", (dialog, which) -> AppUtil.openSystemSetting(this), (dialog, which) -> {
            });
        } else {
            UpdateInteracter interacter = new UpdateInteracter();
            interacter.getNewVersionInfo(this);

            // This activity is passed as listener: the advertisement list comes back in
            // setHomeAdvertisementListAdapter and the rebate name in setRebateName.
            AdvertisementInteracter advertisementInteracter = new AdvertisementInteracter();
            advertisementInteracter.getHomeNewAd(1, this);
            RebateInteracter rebateInteracter = new RebateInteracter();
            rebateInteracter.getRebateName(this);
        }
        // Runtime permissions exist only from Android 6.0 (M); on older versions they are granted
        // at install, so location starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        } else {
            initBaiduSdk();
        }

    }

    private void initBaiduSdk() {
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 1000 ms with address lookup on; onReceiveLocation drops fixes
        // lacking address, province or city, so the lookup is needed for any fix to be used.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * All three are requested together under REQUEST_PERMISSIONS, the code
     * onRequestPermissionsResult matches on.
     */
    private static final String[] PERMISSIONS_REQUIRED = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_PERMISSIONS = 100;

    /**
     * Location starts immediately only when all three permissions are already granted; if any one
     * is missing, all three are requested.
     */
    public void checkPermissions() {
        // 检查是否获得了该权限
        if (ActivityCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(MainActivity2.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(MainActivity2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // 有权限，进行相应操作
            initBaiduSdk();
        } else {
            // 没有权限，向用户请求权限
            requestPermissions();
        }
    }

    /* 请求获取权限 */
    private void requestPermissions() {
        // If a rationale should be shown for any of the three, a dialog explains first and only
        // its positive button sends the request; the negative button does nothing, so location
        // stays off.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this, ACCESS_COARSE_LOCATION)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_FINE_LOCATION)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
            // 向用户显示一个小时间来解释为什么请求这个权限
            showAlertDialog("申请权限", "感谢使用，为了您更好的使用体验，请授予应用获取位置信息的权限，否则您可能无法正常使用，谢谢您的支持。", (dialogInterface, i) -> ActivityCompat.requestPermissions(MainActivity2.this,
                    PERMISSIONS_REQUIRED,
                    REQUEST_PERMISSIONS), (dialogInterface, i) -> {
            });
        } else {
            // 直接请求权限
            ActivityCompat.requestPermissions(this, PERMISSIONS_REQUIRED, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            // Location starts only when PermissionUtil.verifyPermissions accepts the grant
            // results; otherwise a message is shown and nothing asks again here.
            if (PermissionUtil.verifyPermissions(grantResults)) {
                initBaiduSdk();
            } else {
                onMessage("您没有授予所需的权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResult(int code, String msg) {
        hideProgress();
        // A positive code builds a VersionUpdateDialog with true; -3 builds one with false and
        // makes it non-cancelable; any other code shows nothing.
        if (code > 0) {
            VersionUpdateDialog dialog = new VersionUpdateDialog(this, msg, true);
            dialog.show();
        } else if (code == -3) {
            VersionUpdateDialog dialog = new VersionUpdateDialog(this, msg, false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        StatusBarUtils.setStatusBarColor(this, 0);

        // Button i is looked up from nbOptionID[i], so nbOption shares its indices with the icon
        // arrays and the pager pages.
        nbOption = new NavigationButton[nbOptionID.length];
        for (int i = 0; i < nbOptionID.length; i++) {
            nbOption[i] = (NavigationButton) getView(nbOptionID[i]);
            nbOption[i].setOnClickListener(this);
        }
        pagerContent = (NoScrollbarViewPager) getView(R.id.pager_content);

        createFragment();

    }

    @Override
    public void recreate() {
        try {
            // Removes the adapter's fragments from the fragment manager before recreating;
            // commitAllowingStateLoss lets the commit go ahead even after state was saved. On any
            // exception a message is shown and super.recreate still runs.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : ((ViewPagerAdapter) pagerContent.getAdapter()).getFragments()) {
                fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            onMessage("初始化错误，请尝试重新启动本程序");
        }
        super.recreate();
    }

    /**
     * 创建首页、附近、创业、我的Fragment页面，并设置adapter模块处理
     */
    private void createFragment() {
        HomeFragment3 homeFragment = new HomeFragment3();
        NearbyServiceListFragment nearbyFragment = new NearbyServiceListFragment();
        EntrepreneurMainFragment EntrepreneurFragment = new EntrepreneurMainFragment();
        UserCenterFragment userFragment = new UserCenterFragment();

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(homeFragment);
        fragmentList.add(nearbyFragment);
        fragmentList.add(EntrepreneurFragment);
        fragmentList.add(userFragment);

        List<String> titleList = new ArrayList<>();
        titleList.add("首页");
        titleList.add("附近");
        titleList.add("创业");
        titleList.add("我的");

        pagerContent.setCanScroll(true);
        pagerContent.addOnPageChangeListener(this);

        pagerContent.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        // An offscreen limit equal to the page count keeps all four fragments alive instead of
        // letting the pager destroy distant pages.
        pagerContent.setOffscreenPageLimit(fragmentList.size());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_home:
                    // false switches without animation; the button highlight is updated through
                    // onPageSelected, not here.
                    pagerContent.setCurrentItem(0, false);
                break;
            case R.id.btn_nearby:
                    pagerContent.setCurrentItem(1, false);
                break;
            case R.id.btn_entrepreneur:
                // Without a user, login opens with RESULT_LOGIN_ENTREPRENEUR as both the "key"
                // extra and the request code; onActivityResult switches to page 2 only if login
                // returns that value as result code and a user is then set.
                if (CY4SApp.USER == null) {
                    onMessage("您还没有登录,请登录");
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    intent.putExtra("key", RESULT_LOGIN_ENTREPRENEUR);
                    startActivityForResult(intent, RESULT_LOGIN_ENTREPRENEUR);
                } else {
                    pagerContent.setCurrentItem(2, false);
                }
                break;
            case R.id.btn_user:
                // Same flow as the entrepreneur tab, using RESULT_LOGIN_SETTING and page 3.
                if (CY4SApp.USER == null) {
                    onMessage("您还没有登录,请登录");
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    intent.putExtra("key", RESULT_LOGIN_SETTING);
                    startActivityForResult(intent, RESULT_LOGIN_SETTING);
                } else {
                    pagerContent.setCurrentItem(3, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets every button to its normal icon and colour, then checks the one at position; position
     * must be 0 to 3 to index the arrays.
     */
    public void chanageOptionView(int position) {
        clearAllCheckedOption();
        checkedOption(position);
    }

    private void clearAllCheckedOption() {
        for (int i = 0; i < nbOption.length; i++) {
            nbOption[i].setIconResource(optionIconUpID[i]);
            nbOption[i].setTextColor(getResources().getColor(R.color.color_tab_normal));
        }
    }

    private void checkedOption(int position) {
        nbOption[position].setIconResource(optionIconDownID[position]);
        nbOption[position].setTextColor(getResources().getColor(R.color.color_tab_selected));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, so each launched screen must return the matching constant as its
        // result code; in both login cases the tab switches only if CY4SApp.USER is now set.
        if (RESULT_LOGIN_SETTING == resultCode) {
            if (CY4SApp.USER != null) {
                pagerContent.setCurrentItem(3, false);
            }
        } else if (RESULT_LOGIN_ENTREPRENEUR == resultCode) {
            if (CY4SApp.USER != null) {
                pagerContent.setCurrentItem(2, false);
            }
        } else if (RESULT_LOCATION == resultCode) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // getParcelable gives null for a missing key, so any of the three may become
                    // null; they replace the cached fields as they are.
                    cacheProvince = bundle.getParcelable("province");
                    cacheCity = bundle.getParcelable("city");
                    cacheDistrict = bundle.getParcelable("district");
                    // Fragments are taken by position, relying on createFragment's order where 0
                    // is home and 1 is nearby; both receive the same request code, result code and
                    // data.
                    HomeFragment3 homeFragment3 = (HomeFragment3) ((ViewPagerAdapter) pagerContent.getAdapter()).getFragments().get(0);
                    NearbyServiceListFragment nearbyFragment = (NearbyServiceListFragment) ((ViewPagerAdapter) pagerContent.getAdapter()).getFragments().get(1);
                    if (homeFragment3 != null)
                        homeFragment3.onActivityResult(requestCode, resultCode, data);
                    if (nearbyFragment != null)
                        nearbyFragment.onActivityResult(requestCode, resultCode, data);
                    // The new region is persisted so a later getData loads it instead of the
                    // default.
                    CacheInteracter cacheInteracter = new CacheInteracter(this);
                    cacheInteracter.setProvince(cacheProvince);
                    cacheInteracter.setCity(cacheCity);
                    cacheInteracter.setDistrict(cacheDistrict);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The only place the navigation highlight is updated, so it also follows page changes made
        // through setCurrentItem.
        chanageOptionView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setCurrentItem(int postion) {
        // Uses ViewPager's single-argument setCurrentItem, which animates once the pager has been
        // laid out, unlike the tab clicks that pass false.
        pagerContent.setCurrentItem(postion);
    }

    /**
     * 退出应用程序
     */
    private void exitApp() {
        // A press more than 2000 ms after the last toast shows the toast again and restarts the
        // window; a press within it exits. Example: toast at 10000 ms, next press at 11500 gives
        // 1500, so the app exits; a press at 12500 gives 2500 and only shows the toast.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出应用程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            CY4SApp.exitApp();
        }
    }

    /**
     * 返回键监听，用于退出应用程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default handling never finishes this
        // activity; other keys go to the superclass.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 拦截返回键
            exitApp();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            // Only the first fix or one asked for through location() is processed; the other
            // periodic fixes are ignored.
            if (isFirstLoc || isRequest) {
                // An incomplete fix returns before either flag is cleared, so the next update
                // about 1000 ms later is tried instead.
                if (location.getAddress() == null
                        || location.getProvince() == null || location.getCity() == null) {
                    return;
                }
                address = location.getAddress();
                CacheInteracter cacheInteracter = new CacheInteracter(this);
                // Latitude and longitude are cached through CacheInteracter for use outside this
                // callback.
                cacheInteracter.setLatitude(location.getLatitude());
                cacheInteracter.setLongitude(location.getLongitude());
                isRequest = false;
                // Stopping the client ends the periodic updates; location() starts it again.
                mLocClient.stop();
            }
            // Cleared after any non-null fix that passes the check above, including fixes that
            // arrive when neither flag is set.
            isFirstLoc = false;
        }
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    public void hideInfoWindow() {

    }

    public void location() {
        // isRequest makes onReceiveLocation accept the next complete fix; a running client is
        // asked for one, while a client stopped after the previous fix is started again.
        isRequest = true;
        if (mLocClient.isStarted()) {
            mLocClient.requestLocation();
        } else {
            mLocClient.start();
        }
    }

    @Override
    public void setHomeAdvertisementListAdapter(List<HomeAdvertisementImagesModel> list) {
        // Only the first advertisement is considered, and the decision is made only once its image
        // has loaded, so a failed or cancelled load shows nothing.
        if (list != null && list.size() > 0) {
            HomeAdvertisementImagesModel ad = list.get(0);
            BitmapUtil.getInstance().loadImage(ad.getAd_app_img(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    CY4SApp app = (CY4SApp) getApplication();
                    AdClickHistoryDao adHistoryDao = app.getDaoSession().getAdClickHistoryDao();
                    // Fetches the AdClickHistory row with the highest Id, taken as the most recent
                    // record.
                    Query<AdClickHistory> query = adHistoryDao.queryBuilder().orderDesc(AdClickHistoryDao.Properties.Id).limit(1).build();
                    AdClickHistory adClickHistory = query.unique();
                    // Without any history a placeholder record stamped with the current time is
                    // used, so the checks below have values to read.
                    if (adClickHistory == null) {
                        adClickHistory = new AdClickHistory();
                        adClickHistory.setAdId("");
                        adClickHistory.setTime(System.currentTimeMillis() / 1000);
                    }
                    // Times are compared in seconds: the clock is divided by 1000 and the ad's
                    // start and end strings are parsed as longs.
                    long nowTime = System.currentTimeMillis() / 1000;
                    // An ad other than the last recorded one is passed to AdDialog under the key
                    // "ad" when the current time lies within its window, bounds included.
                    if (!ad.getAd_id().equals(adClickHistory.getAdId())) {
                        if (ad.getStart_time() != null && !ad.getStart_time().isEmpty() && ad.getEnd_time() != null && !ad.getEnd_time().isEmpty()) {
                            long startTime = Long.parseLong(ad.getStart_time());
                            long endTime = Long.parseLong(ad.getEnd_time());
                            if (nowTime >= startTime && nowTime <= endTime) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("ad", ad);
                                openActivity(AdDialog.class, bundle, false);
                            }
                        }
                    } else {
                        // The same ad shows again only if it was not clicked, its record is more
                        // than 86400 seconds (one day) old, and now lies strictly inside its
                        // window. Example: record time 1000 and now 87401 gives 87400 < 87401, so
                        // it may show; at now 87400 it does not.
                        if (!adClickHistory.getIsClick()
                                && (adClickHistory.getTime() + 86400) < nowTime) {
                            if (ad.getStart_time() != null && !ad.getStart_time().isEmpty() && ad.getEnd_time() != null && !ad.getEnd_time().isEmpty()) {
                                long startTime = Long.parseLong(ad.getStart_time());
                                long endTime = Long.parseLong(ad.getEnd_time());
                                if (nowTime > startTime && nowTime < endTime) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("ad", ad);
                                    openActivity(AdDialog.class, bundle, false);
                                }
                            }
                        }
                    }

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    @Override
    public void setRequestLastAdvertisementTime(long time) {

    }

    @Override
    public void setRebateName(RebateNameModel rebateName) {
        // The rebate name is kept both in the static CY4SApp.REBATE for the running process and in
        // the cache through CacheInteracter.
        CY4SApp.REBATE = rebateName;
        CacheInteracter interacter = new CacheInteracter(this);
        interacter.setRebateName(rebateName);
    }
}
