/*
 * Shows one group of a group-buy activity: either the user's own group or one they may join, as
 * chosen by the "isMyGroup" argument together with "act_id" and "group_id". getData and every
 * onResume request the matching details through GroupInteracter. getMyGroupGoodsDetails then fills
 * the prices, leader info, members, address block, image carousel and countdown. In own-group mode
 * the main button shares; otherwise it calls joinGroup with the chosen address id, and
 * getPostGroupResult forwards the resulting order to GoodsPayActivity. mLoginOpened links getData
 * and onResume, and the countdown's end shows the defeat image.
 */
package cn.zendatra.app.groupon.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.groupon.activity.MyGroupActivity;
import cn.zendatra.app.groupon.adapter.GrouperAdapter;
import cn.zendatra.app.main.dialog.ShareDialog;
import cn.zendatra.app.mall.activity.GoodsPayActivity;
import cn.zendatra.app.mall.adapter.GoodsImagesAdapter;
import cn.zendatra.app.user.activity.UserAddressListActivity;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.GroupInteracter;
import cn.zendatra.listener.OnMyGroupGoodsDetailsListener;
import cn.zendatra.listener.OnPostGroupListener;
import cn.zendatra.model.GoodsImagesModel;
import cn.zendatra.model.GroupMemberModel;
import cn.zendatra.model.GroupOrderModel;
import cn.zendatra.model.MyGroupGoodsDetailModel;
import cn.zendatra.model.ShareMsgModel;
import cn.zendatra.widget.TimeCountDownView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.widget.NoScrollbarGridView;
import me.taldano.breeze.library.widget.viewflow.CircleFlowIndicator;
import me.taldano.breeze.library.widget.viewflow.CirculateViewFlow;

public class MyGroupGoodsDetailFragment extends BaseFragment implements View.OnClickListener,
        OnMyGroupGoodsDetailsListener, OnPostGroupListener, TimeCountDownView.OnOverListener {

    private TextView mAddressPhone;
    private TextView mSelectAddress;
    private LinearLayout mLlAddress;
    private TextView mAddressName;
    private TextView mAddress;
    private Button mBtn;
    private ImageView mShare;
    private TextView mRealPrice;
    private TextView mOldPrice;
    private TextView mGroupLimit;
    private ImageView mCommonderIcon;
    private TextView mCommonderName;
    private TextView mCommonderPercent;
    private TextView mCommonderNum;
    private TextView mPeopleLimit;
    private GrouperAdapter mAdapter;
    private List<GroupMemberModel> mMembers;
    private NoScrollbarGridView mGv;
    private String mActId;
    private String mGroupId;
    private TextView mGoodsName;
    private String goodsName;
    private ShareDialog dialog;
    private String shareUrl;
    private String goodsId;
    private String goodsImageUrl;
    /**
     * Set when getData has already opened the login screen. The onResume that follows on first
     * display then consumes the flag instead of prompting a second time.
     */
    private boolean mLoginOpened;
    private CirculateViewFlow mViewFlow;
    private CircleFlowIndicator mIndicator;
    private TimeCountDownView mTcd;
    private ImageView mIvDefeat;
    /**
     * Filled only from a details result that carries an address; joining is refused while it is
     * empty.
     */
    private String addressId;
    private GroupInteracter mInteracter;
    private boolean mIsMyGroup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must come first, because getData sets mBtn's text and initListener registers on
        // the views found there.
        View view = inflater.inflate(R.layout.fragment_mygroup_goods_detail,container,false);
        initView(view);
        initListener();
        getData();
        return view;
    }

    @Override
    protected void initView(View view) {
        mBtn = (Button) getView(view, R.id.btn_next);
        mShare = (ImageView) getView(view, R.id.iv_share);
        mIvDefeat = (ImageView) getView(view, R.id.iv_defeat);
        mRealPrice = (TextView) getView(view, R.id.tv_real_price);
        mOldPrice = (TextView) getView(view, R.id.tv_old_price);
        mGroupLimit = (TextView) getView(view, R.id.tv_group_limit);
        mAddressName = (TextView) getView(view, R.id.tv_address_name);
        mAddressPhone = (TextView) getView(view, R.id.tv_address_phone);
        mAddress = (TextView) getView(view, R.id.tv_address);
        mGv = (NoScrollbarGridView) getView(view, R.id.gv);
        mCommonderIcon = (ImageView) getView(view, R.id.civ_icon);
        mCommonderName = (TextView) getView(view, R.id.tv_name);
        mCommonderPercent = (TextView) getView(view, R.id.tv_group_percent);
        mCommonderNum = (TextView) getView(view, R.id.tv_current_num);
        mPeopleLimit = (TextView) getView(view, R.id.tv_people_limit);
        mGoodsName = (TextView) getView(view, R.id.goods_name);
        mViewFlow = (CirculateViewFlow) getView(view, R.id.viewflow_goods_images);
        mIndicator = (CircleFlowIndicator) getView(view, R.id.indicator_goods_images);
        mViewFlow.setFlowIndicator(mIndicator);
        mTcd = (TimeCountDownView) getView(view, R.id.tcd);
        mSelectAddress = (TextView) getView(view, R.id.tv_select_address);
        mLlAddress = (LinearLayout) getView(view, R.id.ll_address);
    }

    private void initListener() {
        mBtn.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mSelectAddress.setOnClickListener(this);
        mLlAddress.setOnClickListener(this);
    }

    private void getData() {
        // Created before the arguments check, so onResume can call mInteracter even without
        // arguments. In that case the ids stay null and onResume takes its login branch.
        mMembers = new ArrayList<>();
        mInteracter = new GroupInteracter();
        Bundle b = getArguments();
        if (b != null) {
            mActId = b.getString("act_id");
            mGroupId = b.getString("group_id");
            mIsMyGroup = b.getBoolean("isMyGroup");
            String btnText;
            if (mIsMyGroup) {
                btnText = "分享我的团购";
            } else {
                btnText = "现在参团";
            }
            mBtn.setText(btnText);
            // A missing user, act id or group id leads to the login branch.
            if (CY4SApp.USER != null && !TextUtils.isEmpty(mActId) && !TextUtils.isEmpty(mGroupId)) {
                if (mIsMyGroup) {
                    mInteracter.getMyGroupGoodsDetails(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),mActId,mGroupId,this);
                } else {
                    mInteracter.getJoinGroupDetail(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),mActId,mGroupId,this);
                }
                // hideProgress is reached later through getMyGroupGoodsDetails, onNoData or
                // getPostGroupResult.
                showProgress();
            } else {
                onMessage("您还没有登录，请登录");
                openActivity(UserLoginActivity.class);
                mLoginOpened = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // In own-group mode the button only shares. When joining, a missing user or id
                // makes the click do nothing, and a missing address only shows a prompt; a
                // successful join reports back through getPostGroupResult.
                if (mIsMyGroup) {
                    shareGoods();
                } else {
                    if (CY4SApp.USER != null && !TextUtils.isEmpty(mActId) && !TextUtils.isEmpty(mGroupId)) {
                        if (TextUtils.isEmpty(addressId)) {
                            onMessage("请选择收货地址");
                        } else {
                            mInteracter.joinGroup(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),mActId, mGroupId, addressId, this);
                            showProgress();
                        }
                    }
                }
                break;
            case R.id.iv_share:
                shareGoods();
                break;
            case R.id.ll_address:
                // The address block opens the address list only when joining; for one's own group
                // it is display-only, while tv_select_address always opens the list.
                if (!mIsMyGroup) {
                    openActivity(UserAddressListActivity.class);
                }
                break;
            case R.id.tv_select_address:
                openActivity(UserAddressListActivity.class);
                break;
        }
    }

    @Override
    public void getMyGroupGoodsDetails(MyGroupGoodsDetailModel model) {
        if (model != null) {
            // The countdown starts only for a positive value; zero or a negative value leaves the
            // timer idle.
            long time = Long.parseLong(model.getCountdown_time());
            if (time > 0) {
                mTcd.setTime(time);
                mTcd.start(this);
            }
            // If an address is present, fill and show the address block, hide the select prompt
            // and keep its id for joinGroup. If it is empty, do the reverse; addressId then keeps
            // any earlier value.
            if (!TextUtils.isEmpty(model.getAddress())) {
                mAddressName.setText(model.getConsignee());
                mAddressPhone.setText(model.getMobile());
                mAddress.setText(model.getAddress());
                addressId = model.getAddress_id();
                mSelectAddress.setVisibility(View.GONE);
                mLlAddress.setVisibility(View.VISIBLE);
            } else {
                mLlAddress.setVisibility(View.GONE);
                mSelectAddress.setVisibility(View.VISIBLE);
            }
            mRealPrice.setText("￥"+model.getGroup_price());
            mOldPrice.setText("￥"+model.getMarket_price());
            mOldPrice.setPaintFlags(mOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mGroupLimit.setText(model.getGroup_people_num()+"人团");
            mGoodsName.setText(model.getAct_name());
            goodsName = model.getAct_name();
            shareUrl = model.getShare_url();
            goodsId = model.getGoods_id();
            Glide.with(getActivity()).load(model.getHeadimg()).into(mCommonderIcon);
            mCommonderName.setText(model.getUser_name());
            mCommonderNum.setText(model.getPart_number());
            mPeopleLimit.setText("满团人数:"+model.getGroup_people_num()+"人");
            mCommonderPercent.setText("成团率: " + model.getGroup_rate() + "%");
            // An empty or null member list keeps whatever adapter and members the grid already
            // had; a non-empty list builds a new adapter each time.
            if (model.getGroup_member() != null && model.getGroup_member().size() > 0) {
                mMembers.clear();
                mMembers.addAll(model.getGroup_member());
                mAdapter = new GrouperAdapter(mMembers,getActivity());
                mGv.setAdapter(mAdapter);
            }

            List<GoodsImagesModel> list = new ArrayList<>();
            List<String> urls = model.getThumb_url();
            // goodsImageUrl is overwritten only when there are thumbnails, so an empty list keeps
            // the previous share image.
            if (urls != null && urls.size() > 0) {
                goodsImageUrl = urls.get(0);
                for (String url : urls) {
                    GoodsImagesModel m  = new GoodsImagesModel();
                    m.setThumb_url(url);
                    list.add(m);
                }
            }

            GoodsImagesAdapter imagesAdapter = new GoodsImagesAdapter(getActivity(),list);
            mViewFlow.setAdapter(imagesAdapter);
            // Precondition: the host must be MyGroupActivity, or this cast throws
            // ClassCastException.
            mViewFlow.setViewPager(((MyGroupActivity)getActivity()).getPagerGoodsDetails());
            mViewFlow.setmSideBuffer(list.size()); // 实际图片张数
            // Auto-play starts only with two or more images; for example, 4 images start at
            // position 4 * 1000 = 4000 with a time span of 5000.
            if (1 < list.size()) {
                mViewFlow.setSelection(list.size() * 1000); //设置初始位置
                mViewFlow.setTimeSpan(5000);
                mViewFlow.startAutoFlowTimer(); // 启动自动播放
            }
            
        }
        hideProgress();
    }

    private void shareGoods() {
        ShareMsgModel msg = new ShareMsgModel();
        msg.setTitle("【车友无忧商城】- 汽车达人生活互利平台");
        msg.setSummary(goodsName);
        msg.setImageUrl(goodsImageUrl);
        // The target URL is shareUrl followed directly by goodsId, plus "&uesr_id=" and the user
        // id when a user is logged in.
        String url = shareUrl + goodsId;
        if (CY4SApp.USER != null) {
            url += "&uesr_id=" + CY4SApp.USER.getUser_id();
        }
        msg.setTargetUrl(url);
        dialog = new ShareDialog(getActivity(), msg);
        dialog.show();
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        hideProgress();
    }

    @Override
    public void getPostGroupResult(GroupOrderModel model) {
        // Builds the pay screen's arguments from the returned order. goods_id and act_id come from
        // this fragment, while the order id, order sn, price and group id come from the model; key
        // names are kept exactly as written.
        hideProgress();
        onMessage("拼团成功,前往支付");
        Bundle bundle = new Bundle();
        bundle.putString("orderid", model.getOrder_id());
        bundle.putString("ordeer_sn", model.getOrder_sn());
        bundle.putString("isParent", "0");
        bundle.putString("price", model.getPrice());
        bundle.putString("goods_id", goodsId);
        bundle.putString("come_in", "GroupingActivity");
        bundle.putString("group_id", model.getGroup_id());
        bundle.putString("act_id", mActId);
        openActivity(GoodsPayActivity.class, bundle);
    }

    @Override
    public void setOverTime() {
        mIvDefeat.setVisibility(View.VISIBLE);
    }

    @Override
    public void toFinsh() {
        mTcd.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy without onCreateView having found the countdown view.
        if (mTcd != null) {
            mTcd.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests details on every resume while a user and both ids are present, so the page
        // refreshes after returning from the login or address list screens; on first display this
        // repeats the request getData already sent. If getData has just opened the login screen,
        // the flag is cleared once without a prompt. Otherwise a missing login prompts and opens
        // the login screen again.
        if (CY4SApp.USER != null && !TextUtils.isEmpty(mActId) && !TextUtils.isEmpty(mGroupId)) {
            if (mIsMyGroup) {
                mInteracter.getMyGroupGoodsDetails(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),mActId,mGroupId,this);
            } else {
                mInteracter.getJoinGroupDetail(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),mActId,mGroupId,this);
            }
            showProgress();
        } else if (mLoginOpened) {
            mLoginOpened = false;
        } else {
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class);
        }
    }
}
