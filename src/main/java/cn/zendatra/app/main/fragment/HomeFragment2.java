/*
 * Drives the home screen. It inflates the layout, wires the click targets and, on every resume,
 * reloads the cached region and asks AdvertisementInteracter for notifications and the banner ad
 * list; results come back through the listener methods in this class. When there is more than one
 * notification, a daemon Timer posts a message to the Handler every 5 seconds, and the Handler
 * rotates the text with a fade-in. A region picked on the location screen comes back through
 * onActivityResult and is shown by the same setRegion used for cached data. The shared Timer is
 * cancelled only in onDestroy.
 */
package cn.zendatra.app.main.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.insurance.activity.InsuranceMallActivity;
import cn.zendatra.app.main.activity.LocationCityActivity;
import cn.zendatra.app.main.activity.MainActivity2;
import cn.zendatra.app.main.activity.MessageActivity;
import cn.zendatra.app.main.adapter.HomeViewFlowImagesAdapter;
import cn.zendatra.app.mall.activity.MallMainActivity2;
import cn.zendatra.app.service.activity.ServiceActivity;
import cn.zendatra.app.voucher.activity.VoucherCardEditActivity;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.AdvertisementInteracter;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.listener.OnHomeAdvertisementListListener;
import cn.zendatra.listener.OnHomeNotificationListener;
import cn.zendatra.model.HomeAdvertisementImagesModel;
import cn.zendatra.model.RegionModel;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.LogUtil;
import me.taldano.breeze.library.utils.StatusBarUtils;
import me.taldano.breeze.library.widget.viewflow.CircleFlowIndicator;
import me.taldano.breeze.library.widget.viewflow.CirculateViewFlow;

/**
 * 主页
 */

public class HomeFragment2 extends BaseFragment implements View.OnClickListener, OnHomeAdvertisementListListener, OnHomeNotificationListener {
    /**
     * Used as the request code when starting LocationCityActivity, but onActivityResult compares
     * it against the result code. The picker must therefore finish with result code 2 for the
     * chosen region to be applied.
     */
    private static final int RESULT_LOCATION = 2;
    /**
     * Message "what" value that the timer task sends and the Handler matches to trigger one
     * rotation step.
     */
    private static final int TIME_UP = 1000;
    private TextView textNotification;
    private LinearLayout layNotification;
    private CirculateViewFlow viewFlowImages;
    private CircleFlowIndicator indicator;

    /**
     * A daemon timer, so its thread does not keep the process alive. Every notification task is
     * scheduled on this one instance. After it is cancelled in onDestroy, a java.util.Timer
     * accepts no new tasks.
     */
    Timer timer = new Timer(true);
    private TimerTask notifyTask;
    /**
     * A Handler built with no Looper argument binds to the thread that constructs the fragment.
     * Messages sent from the Timer thread are therefore handled there, where the TextView may be
     * changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_UP:
                    showNotification();
                    break;
            }
        }
    };

    /**
     * Set by setHomeNotification and read by showNotification; the rotation walks this list in
     * order.
     */
    private List<String> notifyList;
    private TextView textCity;
    private RegionModel province;
    private RegionModel city;
    private RegionModel district;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_2, container, false);
        this.initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getData();
    }

    /**
     * Runs on every onResume, so the region label and both server requests are refreshed each time
     * the user returns to this screen.
     */
    private void getData() {
        CacheInteracter interacter = new CacheInteracter(getActivity());
        this.province = interacter.getProvince();
        this.city = interacter.getCity();
        this.district = interacter.getDistrict();
        setRegion(province, city, district);

        AdvertisementInteracter interacter1 = new AdvertisementInteracter();
        // Replies arrive through setHomeNotification, setHomeAdvertisementListAdapter and the
        // showData/onNoData flags.
        interacter1.getHomeNotification(this);
        interacter1.getHomeAdvertisementList(1, this);
    }

    @Override
    protected void initView(View view) {
        textNotification = getView(view, R.id.text_notification);
        textCity = getView(view, R.id.text_city);

        viewFlowImages = getView(view, R.id.viewflow_home_images);
        indicator = getView(view, R.id.indicator_home_images);
        // The indicator must be attached before an adapter is set, because
        // setHomeAdvertisementListAdapter later only decides whether it stays visible.
        viewFlowImages.setFlowIndicator(indicator);

        layNotification = getView(view, R.id.lay_notification);
        layNotification.setOnClickListener(this);

        LinearLayout layLocation = getView(view, R.id.lay_location);
        layLocation.setOnClickListener(this);

        getView(view, R.id.lay_insurance).setOnClickListener(this);
        getView(view, R.id.lay_service).setOnClickListener(this);
        getView(view, R.id.lay_mall).setOnClickListener(this);

        // 5.0及以上状态栏透明，定位栏下移状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
            // These fresh params replace whatever the layout XML gave this view. They assume its
            // parent is a FrameLayout.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The bar sits 10 dp below the status bar. For example, if 10 dp converts to 30 px and
            // the status bar is 72 px, the top margin is 102 px.
            layoutParams.topMargin = AppUtil.dip2Px(getActivity(), 10) + statusBarHeight;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layLocation.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is ignored. A missing intent or missing extras leaves the current
        // region unchanged.
        if (RESULT_LOCATION == resultCode) {
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                province = bundle.getParcelable("province");
                city = bundle.getParcelable("city");
                district = bundle.getParcelable("district");
                setRegion(province, city, district);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_mall: //加油商城
                openActivity(MallMainActivity2.class);
                break;
            case R.id.lay_location: //定位
                Intent i_location = new Intent(getActivity(), LocationCityActivity.class);
                Bundle b = new Bundle();
                // Passed to the picker under the key "district" with the value false.
                b.putBoolean("district", false);
                i_location.putExtras(b);
                // Started through the activity, so the hosting activity receives the result. This
                // fragment's onActivityResult sees it only if that activity passes it on.
                getActivity().startActivityForResult(i_location, RESULT_LOCATION);
                break;

            case R.id.lay_notification://通知
                openActivity(MessageActivity.class);
                break;
            case R.id.lay_service://服务中心
                openActivity(ServiceActivity.class);
                break;
            case R.id.lay_insurance: //保险商城
                openActivity(InsuranceMallActivity.class);
                break;
        }
    }

    /**
     * The label shows the city name, followed directly by the district name when a district is
     * present; for example, city "A" with district "B" gives "AB". A null city leaves the label
     * untouched. Any exception is printed and swallowed, so a failed lookup never interrupts
     * onResume.
     */
    private void setRegion(RegionModel province, RegionModel city, RegionModel district) {
        try {
            if (this.textCity == null) {
                // Covers calls made before initView has stored the field, by looking the view up
                // again under the fragment's current root view.
                this.textCity = getView(getView(), R.id.text_city);
            }
            if (city != null) {
                textCity.setText(city.getRegion_name());
                LogUtil.debug(city.toString());
                if (district != null) {
                    LogUtil.debug(district.toString());
                    textCity.setText(city.getRegion_name() + district.getRegion_name());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showData(String flag) {
        super.showData(flag);
        switch (flag) {
            case "notify":
                layNotification.setVisibility(View.VISIBLE);
                break;
            case "cardList":

                break;
            case "homeAd":
                break;
        }
    }

    @Override
    public void onNoData(String flag) {
        super.onNoData(flag);
        switch (flag) {
            case "notify":
                layNotification.setVisibility(View.GONE);
                break;
            case "homeAd":
                break;
            case "cardList":
                this.onMessage("您还没有加油卡，请添加");
                Bundle b = new Bundle();
                b.putBoolean("isNew", true);
                openActivity(VoucherCardEditActivity.class, b);
                break;
        }
    }

    @Override
    public void setHomeAdvertisementListAdapter(List<HomeAdvertisementImagesModel> adImages) {
        viewFlowImages.setAdapter(new HomeViewFlowImagesAdapter(getActivity(), adImages));
        viewFlowImages.setViewPager(((MainActivity2) getActivity()).getPagerContent());
        viewFlowImages.setmSideBuffer(adImages.size()); // 实际图片张数
        if (1 < adImages.size()) {
            viewFlowImages.setSelection(adImages.size() * 1000); // 设置初始位置
            viewFlowImages.setTimeSpan(5000 * 2);
            viewFlowImages.startAutoFlowTimer(); // 启动自动播放
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRequestLastAdvertisementTime(long l) {
        CacheInteracter interacter = new CacheInteracter(getActivity());
        interacter.setRequestLastHomeAdTime(l);
    }

    @Override
    public void setHomeNotification(List<String> notify) {
        this.notifyList = notify;
        if (notifyTask != null) {
            notifyTask.cancel();
            notifyTask = null;
        }
        if (this.notifyList.size() > 1) {
            notifyTask = new TimerTask() {
                public void run() {
                    handler.sendEmptyMessage(TIME_UP);
                }
            };
            timer.schedule(notifyTask, 0, 5000);
        } else if (notifyList.size() == 1) {
            textNotification.setText(notify.get(0));
        } else
            this.textNotification.setVisibility(View.GONE);
    }

    /**
     * Finds the index of the text currently shown (trimmed) and shows the next item, wrapping at
     * the end. With ["a","b","c"] and "c" shown, index is 2, 2 > 2 is false, so "a" follows. Text
     * that matches no item counts as index 0, so "b" is shown next. Each change fades in over 1
     * second.
     */
    private void showNotification() {
        if (notifyList.size() > 1) {
            String nowText = textNotification.getText().toString().trim();
            int index = 0;
            for (int i = 0; i < notifyList.size(); i++) {
                if (nowText.equals(notifyList.get(i))) {
                    index = i;
                    break;
                }
            }
            textNotification.setText(notifyList.size() - 1 > index ? notifyList.get(index + 1) : notifyList.get(0));

            AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
            alpha.setDuration(1000);
            textNotification.startAnimation(alpha);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != timer) {
            timer.cancel();
        }
    }
}
