/*
 * Drives an alternative home screen. It does everything the notification-and-carousel home
 * fragment does, and also shows three recommended goods (group-buy, service and insurance) with
 * images and prices. On every resume, it reloads the cached region and issues three
 * AdvertisementInteracter requests: notifications, banner ads and goods recommendations, each
 * answered through a listener method here. Notifications with more than one entry rotate every 5
 * seconds through a daemon Timer that posts to the main-thread Handler. Tapping a recommended
 * item's image opens a detail screen built from the stored recommendation model. The Timer is
 * cancelled only in onDestroy.
 */
package cn.zendatra.app.main.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.groupon.activity.GrouponDetailActivity;
import cn.zendatra.app.groupon.activity.GrouponListActivity;
import cn.zendatra.app.insurance.activity.InsuranceMallActivity;
import cn.zendatra.app.main.activity.LocationCityActivity;
import cn.zendatra.app.main.activity.MainActivity2;
import cn.zendatra.app.main.activity.MessageActivity;
import cn.zendatra.app.main.adapter.HomeViewFlowImagesAdapter;
import cn.zendatra.app.mall.activity.GoodsDetailsActivity;
import cn.zendatra.app.mall.activity.MallMainActivity2;
import cn.zendatra.app.service.activity.ServiceActivity;
import cn.zendatra.app.voucher.activity.VoucherCardEditActivity;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.AdvertisementInteracter;
import cn.zendatra.interacter.CacheInteracter;
import cn.zendatra.listener.OnHomeAdvertisementListListener;
import cn.zendatra.listener.OnHomeGoodsRecommentListener;
import cn.zendatra.listener.OnHomeNotificationListener;
import cn.zendatra.model.HomeAdvertisementImagesModel;
import cn.zendatra.model.HomeGoodsRecommentModel;
import cn.zendatra.model.RegionModel;
import cn.zendatra.widget.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.taldano.breeze.library.utils.AppUtil;
import me.taldano.breeze.library.utils.LogUtil;
import me.taldano.breeze.library.utils.StatusBarUtils;
import me.taldano.breeze.library.widget.viewflow.CircleFlowIndicator;
import me.taldano.breeze.library.widget.viewflow.CirculateViewFlow;

/**
 * 主页第三套方案
 */

public class HomeFragment3 extends BaseFragment implements View.OnClickListener, OnHomeAdvertisementListListener, OnHomeNotificationListener, OnHomeGoodsRecommentListener {
    /**
     * Used as the request code for LocationCityActivity, but onActivityResult compares it with the
     * result code. The picker must finish with result code 2 for its region to be applied.
     */
    private static final int RESULT_LOCATION = 2;
    /**
     * Message "what" value that each timer tick sends and the Handler matches to advance the
     * notification text.
     */
    private static final int TIME_UP = 1000;
    private RegionModel city;
    private RegionModel district;
    private LinearLayout layNotification;
    private RegionModel province;
    private TextView textCity;
    private TextView textNotification;
    private CircleFlowIndicator indicator;
    private CirculateViewFlow viewFlowImages;
    private List<String> notifyList;
    private TimerTask notifyTask;

    /**
     * A daemon timer shared by every notification task. Once onDestroy cancels it, it accepts no
     * new tasks.
     */
    Timer timer = new Timer(true);
    /**
     * Bound to the looper of the thread that constructs the fragment. Rotation therefore runs on
     * that thread, even though the Timer fires on its own thread.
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
     * One stored recommendation per type. Each stays null until setHomeGoodsRecomment accepts an
     * entry of that type. It then survives later resumes and is read by the image click handlers.
     */
    private HomeGoodsRecommentModel mGroupRecommentModel;
    private HomeGoodsRecommentModel mServiceRecommentModel;
    private HomeGoodsRecommentModel mInsuranceRecommentModel;
    private CircleImageView mIvInsurance;
    private CircleImageView mIvGroupon;
    private CircleImageView mIvService;
    private CircleImageView mIvMark;
    private TextView mTvService;
    private TextView mTvGroupon;
    private TextView mTvInsurance;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_3, container, false);
        this.initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getData();
    }

    /**
     * Runs on every onResume, so all three requests are sent again each time the screen comes back
     * into view.
     */
    private void getData() {
        CacheInteracter interacter = new CacheInteracter(getActivity());
        this.province = interacter.getProvince();
        this.city = interacter.getCity();
        this.district = interacter.getDistrict();
        setRegion(province, city, district);

        AdvertisementInteracter interacter1 = new AdvertisementInteracter();
        interacter1.getHomeNotification(this);
        interacter1.getHomeAdvertisementList(1, this);
        // Replies arrive through setHomeGoodsRecomment.
        interacter1.getHomeGoodsRecommentList(this);
    }

    @Override
    protected void initView(View view) {
        textNotification = getView(view, R.id.text_notification);
        textCity = getView(view, R.id.text_city);

        viewFlowImages = getView(view, R.id.viewflow_home_images);
        indicator = getView(view, R.id.indicator_home_images);
        viewFlowImages.setFlowIndicator(indicator);

        layNotification = getView(view, R.id.lay_notification);
        layNotification.setOnClickListener(this);

        LinearLayout layLocation = getView(view, R.id.lay_location);
        layLocation.setOnClickListener(this);

        getView(view, R.id.lay_groupon).setOnClickListener(this);
        getView(view, R.id.lay_service).setOnClickListener(this);
        getView(view, R.id.lay_mall).setOnClickListener(this);
        getView(view, R.id.lay_insurance).setOnClickListener(this);

        mIvInsurance = getView(view, R.id.iv_insurance_good);
        mIvGroupon = getView(view, R.id.iv_groupon_good);
        mIvService = getView(view, R.id.iv_service_shop);
        // This image has no matching model and only shows a message when tapped.
        mIvMark = getView(view, R.id.iv_mark_goodd);

        mTvService = getView(view, R.id.tv_service_shop);
        mTvGroupon = getView(view, R.id.tv_groupon_good);
        mTvInsurance = getView(view, R.id.tv_insurance_good);

        mIvInsurance.setOnClickListener(this);
        mIvGroupon.setOnClickListener(this);
        mIvService.setOnClickListener(this);
        mIvMark.setOnClickListener(this);

        // 5.0及以上状态栏透明，定位栏下移状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
            // These fresh params replace the XML layout params and assume a FrameLayout parent.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The offset is 10 dp plus the status bar height. For example, 30 px for 10 dp plus a
            // 72 px status bar gives a 102 px top margin.
            layoutParams.topMargin = AppUtil.dip2Px(getActivity(), 10) + statusBarHeight;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layLocation.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is ignored. A null intent or null extras keep the current region.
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
                b.putBoolean("district", false);
                i_location.putExtras(b);
                // Started through the host activity, so the result reaches this fragment only if
                // that activity passes it on.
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
            case R.id.iv_service_shop:  //点击商城广告图 跳到商品详情
                // Before the first "service" recommendation arrives, a tap on this image does
                // nothing.
                if (mServiceRecommentModel != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", mServiceRecommentModel.getGoods_id());
                    openActivity(GoodsDetailsActivity.class, bundle);
                }
                break;
            case R.id.lay_groupon:  //企业团购
                openActivity(GrouponListActivity.class);
                break;
            case R.id.iv_groupon_good://点击团购广告图 跳到团购详情
                if (mGroupRecommentModel != null) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives both the activity id and the goods id from the
                    // stored group recommendation.
                    bundle.putString("act_id", mGroupRecommentModel.getAct_id());
                    bundle.putString("goodsId", mGroupRecommentModel.getGoods_id());
                    openActivity(GrouponDetailActivity.class, bundle);
                }
                break;
            case R.id.iv_insurance_good:  //点击保险广告图
                // Only shows a message, and only once an insurance recommendation has been
                // accepted.
                if (mInsuranceRecommentModel != null) {
                    this.onMessage("点击保险商品");
                }
                break;
            case R.id.iv_mark_goodd:   //点击品牌店面
                this.onMessage("点击商城店铺");
                break;
        }
    }

    /**
     * Writes the city name, or the city name followed directly by the district name (for example,
     * "A" + "B" gives "AB"). A null city leaves the label unchanged. Exceptions are printed and
     * swallowed.
     */
    private void setRegion(RegionModel province, RegionModel city, RegionModel district) {
        try {
            if (this.textCity == null) {
                // Looks the label up again under the fragment's root view when initView has not
                // yet stored it.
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
            // The task is kept in notifyTask so the next call can cancel it.
            TimerTask task = new TimerTask() {
                public void run() {
                    handler.sendEmptyMessage(TIME_UP);
                }
            };
            notifyTask = task;
            timer.schedule(task, 0, 5000);
        } else if (notifyList.size() == 1) {
            textNotification.setText(notify.get(0));
        } else
            this.textNotification.setVisibility(View.GONE);
    }

    private void showNotification() {
        // Advances to the item after the currently shown (trimmed) text, wrapping to the first.
        // With ["a","b"] and "b" shown, index 1 is not below 1, so "a" follows. Text matching no
        // item counts as index 0, so item 1 is shown. Each change fades in over 1 second.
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

    @Override
    public void setHomeGoodsRecomment(List<HomeGoodsRecommentModel> recommentList) {
        for (int i = 0; i < recommentList.size(); i++) {
            HomeGoodsRecommentModel recommentModel = recommentList.get(i);
            switch (recommentModel.getType()) {
                case "group":
                    // 已有推荐时只接受同一缩略图的数据
                    if (mGroupRecommentModel == null || TextUtils.equals(mGroupRecommentModel.getGoods_thumb(), recommentModel.getGoods_thumb())) {
                        mGroupRecommentModel = recommentModel;
                        // Glide.with(this) ties the image request to this fragment's lifecycle.
                        Glide.with(this)
                                .load(UrlConst.getServerUrlEC() + mGroupRecommentModel.getGoods_img())
                                .into(mIvGroupon);
                        //文本设置
                        StringBuffer sb = new StringBuffer("<big>" + mGroupRecommentModel.getShop_price() + "</big>");
                        // The group price is wrapped in a big tag before HTML rendering, so "99"
                        // becomes "<big>99</big>" and displays larger than the other prices.
                        mTvGroupon.setText(Html.fromHtml(sb.toString()));
                        mTvGroupon.setVisibility(View.VISIBLE);
                    }
                    break;
                case "service":
                    if (mServiceRecommentModel == null || TextUtils.equals(mServiceRecommentModel.getGoods_thumb(), recommentModel.getGoods_thumb())) {
                        mServiceRecommentModel = recommentModel;
                        //图片设置
                        Glide.with(this)
                                .load(UrlConst.getServerUrlEC() + mServiceRecommentModel.getGoods_img())
                                .into(mIvService);
                        //文本设置
                        mTvService.setText(Html.fromHtml(mServiceRecommentModel.getShop_price()));
                        mTvService.setVisibility(View.VISIBLE);
                    }
                    break;
                case "insurance":
                    if (mInsuranceRecommentModel == null || TextUtils.equals(mInsuranceRecommentModel.getGoods_thumb(), recommentModel.getGoods_thumb())) {
                        mInsuranceRecommentModel = recommentModel;
                        //图片设置
                        Glide.with(this)
                                .load(UrlConst.getServerUrlEC() + mInsuranceRecommentModel.getGoods_img())
                                .into(mIvInsurance);
                        //文本设置
                        mTvInsurance.setText(Html.fromHtml(mInsuranceRecommentModel.getShop_price()));
                        mTvInsurance.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }
}
