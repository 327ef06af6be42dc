/*
 * Shows the details of a group-buy that the logged-in user is about to open, lets them pick a
 * delivery address, and then places the order. On creation, getData reads act_id from the extras
 * and asks GroupInteracter for the open-group detail using the stored user name and password. The
 * getOpenGroupDetail callback fills the views and the image carousel. It also stores the address
 * id, share URL, goods id, goods name and first image, which the later button, share and payment
 * steps read. The open button posts the group with that address id, and getPostGroupResult hands
 * the returned order fields to the payment screen. onRestart asks for the detail again whenever
 * the screen comes back to the front.
 */
package cn.zendatra.app.groupon.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.main.activity.HomeAdvertisementImageActivity;
import cn.zendatra.app.main.dialog.ShareDialog;
import cn.zendatra.app.mall.activity.GoodsPayActivity;
import cn.zendatra.app.mall.adapter.GoodsImagesAdapter;
import cn.zendatra.app.user.activity.UserAddressListActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.interacter.GroupInteracter;
import cn.zendatra.listener.OnOpenGroupDetailListener;
import cn.zendatra.listener.OnPostGroupListener;
import cn.zendatra.model.GoodsImagesModel;
import cn.zendatra.model.GroupOrderModel;
import cn.zendatra.model.HomeAdvertisementImagesModel;
import cn.zendatra.model.OpenGroupDetailModel;
import cn.zendatra.model.ShareMsgModel;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.widget.viewflow.CircleFlowIndicator;
import me.taldano.breeze.library.widget.viewflow.CirculateViewFlow;

/**
 * 我开团详情
 */
public class GroupingActivity extends BaseActivity implements View.OnClickListener, OnOpenGroupDetailListener, OnPostGroupListener {

    /**
     * Holds the consignee, phone and address when the detail has an address id; otherwise it is
     * hidden and mSelectAddress is shown in its place.
     */
    private LinearLayout mLlAddress;
    private ImageButton mBack;//返回
    private ImageView mShare;//分享
    private TextView mGoodsName;//商品名字
    private TextView mRealPrice;//团价
    private TextView mOldPrice;//市场价
    private TextView mLimitPeople;//几人团
    private TextView mCommonderName;//团长名称
    private TextView mRightText;
    private ImageView mCommonderIcon;//团长头像
    private TextView mActivityDays;//活动天数
    private TextView mTotalPeople;//团总人数
    private TextView mAddress;
    private TextView mAddressPhone;
    private TextView mAddressPerson;
    private TextView mSelectAddress;//选择地址
    private TextView mTitle;
    private Button mBtn;//下一步
    private CirculateViewFlow mViewFlow;
    private CircleFlowIndicator mIndicator;

    /**
     * Created in getData before any request is sent; onClick and onRestart reuse it for later
     * calls.
     */
    private GroupInteracter mInterater;
    private String mActId;
    private String goodsName;
    private String shareUrl;
    private String goodsId;
    private String goodsImageUrl;
    /**
     * Set only from a detail response; while it is empty the open button shows a prompt instead of
     * posting.
     */
    private String mAddressId;
    private ShareDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs findViews, initListener and getData in that order, so every view exists
        // before the detail callback writes to it.
        initView(R.layout.activity_grouping);

    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        findViews();
        initListener();
        getData();
    }

    private void findViews() {
        mTitle = (TextView) getView(R.id.tv_title);
        mTitle.setText(getTitle());
        mBack = (ImageButton) getView(R.id.ib_back);
        mRightText = (TextView) getView(R.id.text_edit);
        mRightText.setText("活动规则");
        mGoodsName = (TextView) getView(R.id.tv_goods_name);
        mShare = (ImageView) getView(R.id.iv_share);
        mRealPrice = (TextView) getView(R.id.tv_real_price);
        mOldPrice = (TextView) getView(R.id.tv_old_price);
        mLimitPeople = (TextView) getView(R.id.tv_limit_people);
        mCommonderName = (TextView) getView(R.id.tv_commonder_name);
        mCommonderIcon = (ImageView) getView(R.id.civ_icon);
        mActivityDays = (TextView) getView(R.id.tv_days);
        mTotalPeople = (TextView) getView(R.id.tv_group_people_num);
        mAddress = (TextView) getView(R.id.tv_address_detail);
        mAddressPhone = (TextView) getView(R.id.tv_phone);
        mAddressPerson = (TextView) getView(R.id.tv_person);
        mBtn = (Button) getView(R.id.btn_next);
        mBtn.setText("我开团");
        mLlAddress = (LinearLayout) getView(R.id.ll_address);
        mSelectAddress = (TextView) getView(R.id.tv_select_address);
        mViewFlow = (CirculateViewFlow) getView(R.id.viewflow_goods_images);
        mIndicator = (CircleFlowIndicator) getView(R.id.indicator_goods_images);
        mViewFlow.setFlowIndicator(mIndicator);
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mBtn.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mSelectAddress.setOnClickListener(this);
        mLlAddress.setOnClickListener(this);
        mRightText.setOnClickListener(this);
    }

    /**
     * With no extras nothing happens: there is no request and no login prompt. A logged-in user
     * with an empty act_id is still sent to the login screen.
     */
    private void getData() {
        mInterater = new GroupInteracter();
        Bundle b = getExtras();
        if (b != null) {
            mActId = b.getString("act_id");
            if (CY4SApp.USER != null && !TextUtils.isEmpty(mActId)) {
                mInterater.startGroup(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), mActId, this);
                // The spinner is hidden again by getOpenGroupDetail or by onNoData.
                showProgress();
            } else {
                onMessage("您还没有登录，请登录");
                openActivity(UserLoginActivity.class, true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_next://我开团
                // When there is no user or no act_id, the tap does nothing.
                if (CY4SApp.USER != null && !TextUtils.isEmpty(mActId)) {
                    if (TextUtils.isEmpty(mAddressId)) {
                        onMessage("请选择您的收货地址");
                    } else {
                        mInterater.postGroup(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), mActId, mAddressId, this);
                        showProgress();
                    }
                }
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.ll_address:
                // Both the address block and the select-address prompt open the address list, so
                // either visible state can change the address.
                openActivity(UserAddressListActivity.class);
                break;
            case R.id.tv_select_address:
                openActivity(UserAddressListActivity.class);
                break;
            case R.id.text_edit:
                // Opens the group-buy rules page by wrapping its server URL in an advertisement
                // model for the web-style advertisement screen.
                Bundle bundle = new Bundle();
                HomeAdvertisementImagesModel ad = new HomeAdvertisementImagesModel();
                ad.setAd_link(UrlConst.getServerUrlTP() + "mobile/groupbuy/descrption.html");
                ad.setAd_name("团购规则说明");
                bundle.putParcelable("ad", ad);
                openActivity(HomeAdvertisementImageActivity.class, bundle, false);
                break;
        }
    }

    /**
     * shareUrl and goodsId come only from the detail response, so a tap before the response
     * arrives does nothing. The target URL is the two values joined, plus the user parameter when
     * a user is logged in; for example "S", "42" and user id 7 give "S42&uesr_id=7".
     */
    private void share() {
        if (TextUtils.isEmpty(shareUrl) || TextUtils.isEmpty(goodsId)) {
            return;
        }
        ShareMsgModel msg = new ShareMsgModel();
        msg.setTitle("【示例网店】- 汽车达人生活互利平台");
        msg.setSummary(goodsName);
        msg.setImageUrl(goodsImageUrl);
        String url = shareUrl + goodsId;
        if (CY4SApp.USER != null) {
            url = url + "&uesr_id=" + CY4SApp.USER.getUser_id();
        }
        msg.setTargetUrl(url);
        // A new dialog is built on every tap and kept in the field.
        dialog = new ShareDialog(this, msg);
        dialog.show();
    }

    @Override
    public void getOpenGroupDetail(OpenGroupDetailModel model) {
        hideProgress();
        if (model != null) {
            // mAddressId is cleared when the response has no address, so a value from an
            // earlier response does not survive a later one that has none.
            if (TextUtils.isEmpty(model.getAddress_id())) {
                mAddressId = null;
                mLlAddress.setVisibility(View.GONE);
                mSelectAddress.setVisibility(View.VISIBLE);
            } else {
                mSelectAddress.setVisibility(View.GONE);
                mLlAddress.setVisibility(View.VISIBLE);
                mAddressPerson.setText(model.getConsignee());
                mAddressPhone.setText(model.getMobile());
                mAddress.setText(model.getAddress());
                mAddressId = model.getAddress_id();
            }
            mRealPrice.setText("￥" + model.getGroup_price());
            mOldPrice.setText("￥" + model.getMarket_price());
            goodsName = model.getAct_name();
            shareUrl = model.getShare_url();
            goodsId = model.getGoods_id();
            // Adds strike-through to the paint's existing flags.
            mOldPrice.setPaintFlags(mOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The same people count feeds both the "N 人团" label and the full-group total.
            mLimitPeople.setText(model.getGroup_people_num() + " 人团");
            mTotalPeople.setText("满团数:" + model.getGroup_people_num() + "人");
            mGoodsName.setText(model.getAct_name());
            mActivityDays.setText(model.getGroup_day());
            mCommonderName.setText(model.getUser_name());
            Glide.with(this).load(model.getHeadimg()).into(mCommonderIcon);
            /**
             * 商品实体集合，数据重定.
             */
            List<GoodsImagesModel> list = new ArrayList<>();
            List<String> urls = model.getThumb_url();
            // The first thumbnail becomes the share image; with no thumbnails the share message
            // gets null.
            goodsImageUrl = (urls != null && urls.size() > 0) ? urls.get(0) : null;
            if (urls != null && urls.size() > 0) {
                for (String url : urls) {
                    GoodsImagesModel m = new GoodsImagesModel();
                    m.setThumb_url(url);
                    list.add(m);
                }
            }
            GoodsImagesAdapter imagesAdapter = new GoodsImagesAdapter(this, list);
            mViewFlow.setAdapter(imagesAdapter);
            // The side buffer is set to the image count.
            mViewFlow.setmSideBuffer(list.size());
            // Auto-cycling runs only with two or more images. The start position is the count
            // times 1000, for example 3000 for three images, which places the view far into the
            // circular range so the user can also scroll backwards.
            if (1 < list.size()) {
                mViewFlow.setSelection(list.size() * 1000);
                mViewFlow.setTimeSpan(5000);
                mViewFlow.startAutoFlowTimer();
            }
        }
    }

    @Override
    public void getPostGroupResult(GroupOrderModel model) {
        hideProgress();
        onMessage("开团成功,前往支付");
        Bundle bundle = new Bundle();
        bundle.putString("orderid", model.getOrder_id());
        bundle.putString("ordeer_sn", model.getOrder_sn());
        bundle.putString("isParent", "0");
        bundle.putString("price", model.getPrice());
        bundle.putString("come_in", "GroupingActivity");
        bundle.putString("group_id", model.getGroup_id());
        bundle.putString("act_id", mActId);
        bundle.putString("goods_id", goodsId);
        openActivity(GoodsPayActivity.class, bundle, false);
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        hideProgress();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (CY4SApp.USER == null) {
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
            finish();
        } else if (!TextUtils.isEmpty(mActId)) {
            mInterater.startGroup(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), mActId, this);
            showProgress();
        }
    }

}
