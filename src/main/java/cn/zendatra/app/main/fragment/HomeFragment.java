/*
 * Drives the home screen. onCreateView inflates the layout, wires click targets, then requests
 * notifications, the advertisement list and the insurance suppliers. Their listener callbacks fill
 * a rotating notification line, an image carousel and three supplier icons. A daemon Timer posts
 * TIME_UP to a handler every five seconds, and the handler advances the notification text on the
 * handler's thread. Tapping the voucher center fetches the user's card list while TimeCount
 * briefly disables the button. The host activity pushes location through setAddress and setRegion,
 * and a registered listener is told when the view is created.
 */
package cn.zendatra.app.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.facilitator.activity.FacilitatorMapListActivity;
import cn.zendatra.app.insurance.activity.CarInsuranceBuyStep1Activity;
import cn.zendatra.app.insurance.activity.InsuranceMallActivity;
import cn.zendatra.app.main.activity.FeedbackActivity;
import cn.zendatra.app.main.activity.LocationCityActivity;
import cn.zendatra.app.main.activity.MainActivity2;
import cn.zendatra.app.main.activity.MessageActivity;
import cn.zendatra.app.main.activity.TrafficViolationActivity;
import cn.zendatra.app.main.activity.VehiclelimitActivity;
import cn.zendatra.app.main.adapter.HomeViewFlowImagesAdapter;
import cn.zendatra.app.mall.activity.MallMainActivity2;
import cn.zendatra.app.mall.activity.StoreActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.app.voucher.activity.VoucherCardEditActivity;
import cn.zendatra.app.voucher.activity.VoucherCenterActivity;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.AdvertisementInteracter;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.interacter.CarInsuranceInteractor;
import cn.zendatra.interacter.VoucherCardInteracter;
import cn.zendatra.listener.OnCarInsuranceSupplierListListener;
import cn.zendatra.listener.OnHomeAdvertisementListListener;
import cn.zendatra.listener.OnHomeNotificationListener;
import cn.zendatra.listener.OnVoucherCardListListner;
import cn.zendatra.model.HomeAdvertisementImagesModel;
import cn.zendatra.model.InsuranceSupplierModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.model.VoucherCardModel;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.taldano.breeze.library.widget.viewflow.CircleFlowIndicator;
import me.taldano.breeze.library.widget.viewflow.CirculateViewFlow;

public class HomeFragment extends BaseFragment implements View.OnClickListener,
        OnHomeAdvertisementListListener, OnHomeNotificationListener,
        OnCarInsuranceSupplierListListener, OnVoucherCardListListner {

    /**
     * The only message code the handler reacts to; each timer run sends it.
     */
    private static final int TIME_UP = 1000;

    private TextView textNotification, textCity;
    private CirculateViewFlow viewFlowImages;
    private CircleFlowIndicator indicator;
    private ImageView imageIns1, imageIns2, imageIns3;
    private ReverseGeoCodeResult.AddressComponent address;
    private RegionModel province, city, district;
    private OnHomeFragmentCreatedListener onHomeFragmentCreatedListener;
    private List<String> notifyList;
    private LinearLayout layVoucherCenter;
    /**
     * With a 2000 ms total and a 1000 ms interval, onTick disables the voucher button and onFinish
     * re-enables it about two seconds later, which throttles repeated card-list requests.
     */
    private TimeCount timeCount = new TimeCount(2000, 1000);
    /**
     * This daemon timer is shared by every notification task and cancelled in onDestroy.
     */
    Timer timer = new Timer(true);
    private TimerTask notifyTask;
    /**
     * The request goes through the host activity's startActivityForResult, so the result comes
     * back to the activity with this code.
     */
    private static final int RESULT_LOCATION = 2;

    /**
     * Handler() binds to the looper of the thread that builds the fragment. It carries timer ticks
     * from the timer thread to that thread, where the views are changed.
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Views are bound before the requests go out, so the callbacks find their fields set.
        initView(view);
        getData();
        return view;
    }

    private void getData() {
        AdvertisementInteracter interacter = new AdvertisementInteracter();
        interacter.getHomeNotification(this);
        interacter.getHomeAdvertisementList(1, this);
        CarInsuranceInteractor carInsuranceInteractor = new CarInsuranceInteractor();
        carInsuranceInteractor.getInsuranceSupplierList(this);
    }

    @Override
    protected void initView(View view) {
        textNotification = getView(view, R.id.text_notification);
        textCity = getView(view, R.id.text_city);
        imageIns1 = getView(view, R.id.image_ins_1);
        imageIns2 = getView(view, R.id.image_ins_2);
        imageIns3 = getView(view, R.id.image_ins_3);
        viewFlowImages = getView(view, R.id.viewflow_home_images);
        indicator = getView(view, R.id.indicator_home_images);
        // Links the page indicator to the carousel.
        viewFlowImages.setFlowIndicator(indicator);


        textNotification.setOnClickListener(this);
        getView(view, R.id.text_insurance).setOnClickListener(this);
        getView(view, R.id.text_facilitator).setOnClickListener(this);
        getView(view, R.id.text_mall).setOnClickListener(this);
        getView(view, R.id.lay_location).setOnClickListener(this);
        getView(view, R.id.lay_feedback).setOnClickListener(this);
        layVoucherCenter = getView(view, R.id.lay_voucher_center);
        layVoucherCenter.setOnClickListener(this);
        getView(view, R.id.lay_violation).setOnClickListener(this);
        getView(view, R.id.lay_traffic_controls).setOnClickListener(this);
        getView(view, R.id.lay_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        Intent intent;
        switch (view.getId()) {
            case R.id.text_notification:
                openActivity(MessageActivity.class);
                break;
            case R.id.lay_feedback:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.lay_more:
                openActivity(InsuranceMallActivity.class);
                break;
            case R.id.lay_location:
                intent = new Intent(getActivity(), LocationCityActivity.class);
                bundle = new Bundle();
                // Asks the city picker for a city only, not a district.
                bundle.putBoolean("district", false);
                intent.putExtras(bundle);
                getActivity().startActivityForResult(intent, RESULT_LOCATION);
                break;
            case R.id.text_insurance:
                // A null CY4SApp.USER means no one is logged in, so the user is told to log in and
                // sent to the login screen.
                if (CY4SApp.USER != null) {
                    openActivity(CarInsuranceBuyStep1Activity.class);
                } else {
                    onMessage("您还没有登录，请登录");
                    openActivity(UserLoginActivity.class);
                }
                break;
            case R.id.text_facilitator:
                openActivity(FacilitatorMapListActivity.class);
                break;
            case R.id.text_mall:
                openActivity(MallMainActivity2.class);
                break;
            case R.id.lay_voucher_center:
                if (CY4SApp.USER != null) {
                    VoucherCardInteracter interacter = new VoucherCardInteracter();
                    interacter.getVoucherCardList(CY4SApp.USER.getUser_name(),
                            CY4SApp.USER.getPassword(), 1, this);
                    // Disables the button while the card list loads; setVoucherCardListAdapter
                    // re-enables it when the result arrives.
                    timeCount.start();
                } else {
                    onMessage("您还没有登录，请登录");
                    openActivity(UserLoginActivity.class);
                }
                break;
            case R.id.lay_violation:
                openActivity(TrafficViolationActivity.class);
                break;
            case R.id.lay_traffic_controls:
                openActivity(VehiclelimitActivity.class);
                break;
        }
    }

    /**
     * Uses textCity directly, so it must be called after initView has bound the label.
     */
    public void setAddress(ReverseGeoCodeResult.AddressComponent address) {
        this.address = address;
        textCity.setText(address.city);
    }

    /**
     * The region fields are stored even if updating the label fails.
     */
    public void setRegion(RegionModel province, RegionModel city, RegionModel district) {
        this.province = province;
        this.city = city;
        this.district = district;
        try {
            // If the label is not yet bound, it is looked up in the fragment's current root view.
            // Any exception from this lookup or update is caught and shown as a toast.
            if (textCity == null)
                textCity = getView(getView(), R.id.text_city);
            // A null city leaves the label text unchanged.
            if (null != city) {
                textCity.setText(city.getRegion_name());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onMessage("初始化错误，尝试重新启动");
        }
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        // The type keys match the requests made in getData and onClick: "notify", "homeAd" and
        // "cardList".
        switch (type) {
            case "notify":
                textNotification.setVisibility(View.VISIBLE);
                break;
            case "homeAd":
                break;
            case "cardList":

                break;
        }
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        switch (type) {
            case "notify":
                textNotification.setVisibility(View.GONE);
                break;
            case "homeAd":
                break;
            // Shows the same prompt and opens the same new-card edit screen that
            // setVoucherCardListAdapter uses for an empty list.
            case "cardList":
                onMessage("您还没有加油卡，请添加");
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNew", true);

                openActivity(VoucherCardEditActivity.class, bundle);

                break;
        }
    }

    @Override
    public void setHomeAdvertisementListAdapter(List<HomeAdvertisementImagesModel> list) {
        viewFlowImages.setAdapter(new HomeViewFlowImagesAdapter(getActivity(), list));
        // Passes the host's pager to the carousel, which requires the host activity to be
        // MainActivity2.
        viewFlowImages.setViewPager(((MainActivity2) getActivity()).getPagerContent());
        viewFlowImages.setmSideBuffer(list.size());
        if (1 < list.size()) {
            // The carousel starts at a large multiple of the image count, for example 3 images →
            // 3000, then auto-advances with a time span of 10000.
            viewFlowImages.setSelection(list.size() * 1000);
            viewFlowImages.setTimeSpan(10000);
            viewFlowImages.startAutoFlowTimer();
        } else {
            // A single image (or none) does not auto-scroll, and its indicator is hidden.
            indicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRequestLastAdvertisementTime(long time) {
        CacheInteracter interacter = new CacheInteracter(getActivity());
        // Saves the time of the last advertisement request in the cache.
        interacter.setRequestLastHomeAdTime(time);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a listener registered before the view is created gets this call.
        if (null != onHomeFragmentCreatedListener)
            onHomeFragmentCreatedListener.onHomeFragmentCreated();
    }

    public interface OnHomeFragmentCreatedListener {
        void onHomeFragmentCreated();
    }

    public void setOnHomeFragmentCreatedListener(OnHomeFragmentCreatedListener onHomeFragmentCreatedListener) {
        this.onHomeFragmentCreatedListener = onHomeFragmentCreatedListener;
    }

    @Override
    public void setHomeNotification(List<String> list) {
        notifyList = list;
        // Cancels any earlier task so repeated deliveries do not stack several five-second tasks
        // on the shared timer.
        if (notifyTask != null) {
            notifyTask.cancel();
            notifyTask = null;
        }

        if (notifyList.size() > 1) {
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(TIME_UP);
                }
            };
            notifyTask = timerTask;
            // The first run fires at once and then repeats every 5000 ms.
            timer.schedule(timerTask, 0, 5000);
        } else if (notifyList.size() == 1) {
            // One notice is shown as static text with no timer.
            textNotification.setText(list.get(0));
        } else {
            // With no notices, the line is hidden.
            textNotification.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the current label text as the cursor into notifyList.
     */
    private void showNotification() {
        if (notifyList.size() > 1) {
            int index = 0;
            String notifyString = textNotification.getText().toString().trim();
            // With [A, B, C], the text "C" gives index 2, which wraps to A. Text that matches no
            // entry, such as the initial empty label, gives index 0 and so shows B.
            for (int i = 0; i < notifyList.size(); i++) {
                if (notifyString.equals(notifyList.get(i))) {
                    index = i;
                    break;
                }
            }
            if (notifyList.size() - 1 > index) {
                index++;
            } else {
                index = 0;
            }
            textNotification.setText(notifyList.get(index));
            // Fades the new text in from transparent to opaque over one second.
            AlphaAnimation animation = new AlphaAnimation(0, 1);//透明变化动画
            //设置动画持续时长
            animation.setDuration(1000);
            //命令textview根据动画变化.(这时候,textview就会闪动了)
            textNotification.startAnimation(animation);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops the scheduled notification task from posting further ticks.
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void setInsuranceSupplierListAdapter(List<InsuranceSupplierModel> list) {
        // With fewer than three suppliers, the icons keep their defaults and get no click
        // listeners.
        if (list.size() >= 3) {
            Glide.with(this).load(list.get(0).getIcon()).into(imageIns1);
            Glide.with(this).load(list.get(1).getIcon()).into(imageIns2);
            Glide.with(this).load(list.get(2).getIcon()).into(imageIns3);

            // Each icon gets its own listener holding its supplier.
            imageIns1.setOnClickListener(new OnClickInsuranceSupplierListener(list.get(0)));
            imageIns2.setOnClickListener(new OnClickInsuranceSupplierListener(list.get(1)));
            imageIns3.setOnClickListener(new OnClickInsuranceSupplierListener(list.get(2)));
        }

    }

    @Override
    public void setVoucherCardListAdapter(List<VoucherCardModel> list) {
        // Re-enables the button as soon as the result arrives, even if TimeCount is still running.
        layVoucherCenter.setEnabled(true);
        // A null or empty list opens the card editor in new-card mode; otherwise the voucher
        // center opens.
        if (list == null || list.isEmpty()) {
            onMessage("您还没有加油卡，请添加");
            Bundle bundle = new Bundle();
            bundle.putBoolean("isNew", true);
            openActivity(VoucherCardEditActivity.class, bundle);
        } else {
            openActivity(VoucherCenterActivity.class);
        }
    }

    /**
     * Disables the voucher button for the countdown and enables it when the countdown ends.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            layVoucherCenter.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            layVoucherCenter.setEnabled(false);
        }
    }

    /**
     * Opens StoreActivity with the supplier's id as "storeId"; a null supplier makes the tap do
     * nothing.
     */
    public class OnClickInsuranceSupplierListener implements View.OnClickListener {

        private InsuranceSupplierModel supplier;

        public OnClickInsuranceSupplierListener(InsuranceSupplierModel supplier) {
            this.supplier = supplier;
        }

        @Override
        public void onClick(View view) {
            if (supplier != null) {
                Bundle bundle = new Bundle();
                bundle.putString("storeId", supplier.getSupplier_id());
                openActivity(StoreActivity.class, bundle);
            }
        }
    }
}
