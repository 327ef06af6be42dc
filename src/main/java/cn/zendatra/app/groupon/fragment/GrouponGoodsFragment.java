/*
 * Shows a group-buy activity's goods page. On creation it reads "act_id" from the arguments and
 * requests the goods details through GroupInteracter with the logged-in user's credentials. When
 * the result arrives in setGroupGoodsDetailListener, it fills the prices, name, image carousel and
 * open-group list. The list adapter receives mHandler, and messages posted to it open
 * MyGroupActivity for the chosen group. The bottom button opens GroupingActivity to start a new
 * group, and share() reads the values stored by the last details callback.
 */
package cn.zendatra.app.groupon.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.groupon.activity.GroupingActivity;
import cn.zendatra.app.groupon.activity.GrouponDetailActivity;
import cn.zendatra.app.groupon.activity.MyGroupActivity;
import cn.zendatra.app.groupon.adapter.GrouponAdapter;
import cn.zendatra.app.main.dialog.ShareDialog;
import cn.zendatra.app.mall.adapter.GoodsImagesAdapter;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseFragment;
import cn.zendatra.interacter.GroupInteracter;
import cn.zendatra.listener.OnGroupGoodsDetailListener;
import cn.zendatra.model.GoodsImagesModel;
import cn.zendatra.model.GroupGoodsDetailModel;
import cn.zendatra.model.GroupListModel;
import cn.zendatra.model.ShareMsgModel;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.widget.NoScrollbarListView;
import me.taldano.breeze.library.widget.viewflow.CircleFlowIndicator;
import me.taldano.breeze.library.widget.viewflow.CirculateViewFlow;

public class GrouponGoodsFragment extends BaseFragment implements View.OnClickListener, OnGroupGoodsDetailListener {

    private TextView mRealPrice;
    private TextView mOldPrice;
    private Button mBtn;
    private ImageView mShare;
    private NoScrollbarListView mLv;
    private TextView mGroupLimit;
    private String mActId;
    private GroupInteracter mInteracter;
    private List<GroupListModel> mList;
    private GrouponAdapter mAdapter;
    private TextView mGoodsName;
    private String goodsName;
    private ShareDialog dialog;
    private String shareUrl;
    private String goodsId;
    private String shareImageUrl;
    private String mGoodsId;
    private CirculateViewFlow mViewFlow;
    private CircleFlowIndicator mIndicator;
    private TextView mGroupSuccess;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initListener and getData, because the listener step uses mBtn
        // and mShare, and the data callback writes into views and into mList and mAdapter, which
        // are created in init.
        View view = inflater.inflate(R.layout.fragment_groupon_goods,container,false);
        initView(view);
        initListener();
        getData();
        return view;
    }

    private void initListener() {
        mBtn.setOnClickListener(this);
        mShare.setOnClickListener(this);
    }

    /**
     * Does nothing when the fragment has no arguments. With a user and a non-empty act id, it
     * shows the progress indicator and sends the request; each listener callback here (details, no
     * data, show data) ends with hideProgress. Otherwise it posts the login prompt and opens the
     * login screen without requesting.
     */
    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mActId = bundle.getString("act_id");
            mInteracter = new GroupInteracter();
            if (CY4SApp.USER != null && !TextUtils.isEmpty(mActId)) {
                showProgress();
                mInteracter.getGroupGoodsDetails(CY4SApp.USER.getUser_name(),CY4SApp.USER.getPassword(),mActId,this);
            } else {
                onMessage("您还没有登录，请登录");
                openActivity(UserLoginActivity.class);
            }
        }
    }

    @Override
    protected void initView(View view) {
        mShare = (ImageView) getView(view, R.id.iv_share);
        mRealPrice = (TextView) getView(view, R.id.tv_real_price);
        mOldPrice = (TextView) getView(view, R.id.tv_old_price);
        mBtn = (Button) getView(view, R.id.btn_next);
        mBtn.setText("我要开团");
        mGroupLimit = (TextView) getView(view, R.id.tv_group_limit);
        mLv = (NoScrollbarListView) getView(view, R.id.lv);
        mGroupSuccess = (TextView) getView(view, R.id.tv_group_success);
        mGoodsName = (TextView) getView(view, R.id.tv_good_name);
        mViewFlow = (CirculateViewFlow) getView(view, R.id.viewflow_goods_images);
        mIndicator = (CircleFlowIndicator) getView(view, R.id.indicator_goods_images);
        mViewFlow.setFlowIndicator(mIndicator);
        init();
    }

    private void init() {
        mList = new ArrayList<>();
        // mHandler is a field initializer, so it already exists when init runs from onCreateView,
        // and the adapter is given a live handler.
        mAdapter = new GrouponAdapter(getActivity(),mList,mHandler);
        mLv.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Starts a new group for the same activity; only act_id is passed on.
                Bundle b = new Bundle();
                b.putString("act_id",mActId);
                openActivity(GroupingActivity.class,b);
                break;
            case R.id.iv_share:
                share();
                break;
        }
    }

    @Override
    public void setGroupGoodsDetailListener(GroupGoodsDetailModel model) {
        // A null model leaves the page as it was and only hides the progress indicator.
        if (model != null) {
            mGoodsId = model.getGoods_id();
            mRealPrice.setText("￥"+model.getGroup_price());
            mOldPrice.setText("价格: ￥"+model.getMarket_price());
            // OR-ing the flag keeps the existing paint flags and adds strikethrough to the market
            // price.
            mOldPrice.setPaintFlags(mOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mGroupLimit.setText(model.getGroup_people_num()+" 人团");
            mGroupSuccess.setText(model.getSucc_senate());
            mGoodsName.setText(model.getAct_name());
            goodsName = model.getAct_name();
            shareUrl = model.getShare_url();
            // mGoodsId and goodsId hold the same goods id: the first goes into handler bundles,
            // the second into the share URL.
            goodsId = model.getGoods_id();
            // Refilling the same list instance instead of replacing it keeps GrouponAdapter bound
            // to mList.
            mList.clear();
            mList.addAll(model.getGroup_list());
            mAdapter.notifyDataSetChanged();
            List<GoodsImagesModel> list = new ArrayList<>();
            List<String> urls = model.getThumb_url();
            // The first thumbnail becomes the share image; an empty or null list resets it to
            // null.
            shareImageUrl = (urls != null && urls.size() > 0) ? urls.get(0) : null;
            if (urls != null && urls.size() > 0) {
                for (String url : urls) {
                    GoodsImagesModel m  = new GoodsImagesModel();
                    m.setThumb_url(url);
                    list.add(m);
                }
            }
            GoodsImagesAdapter imagesAdapter = new GoodsImagesAdapter(getActivity(),list);
            mViewFlow.setAdapter(imagesAdapter);
            // Precondition: the host activity must be GrouponDetailActivity, or this cast throws
            // ClassCastException.
            mViewFlow.setViewPager(((GrouponDetailActivity)getActivity()).getPagerGoodsDetails());
            mViewFlow.setmSideBuffer(list.size()); // 实际图片张数
            // With zero or one image, the carousel is filled but does not auto-play. With 3
            // images, the start position is 3 * 1000 = 3000, a multiple of the image count, and
            // the flow gets a time span of 5000.
            if (1 < list.size()) {
                mViewFlow.setSelection(list.size() * 1000); //设置初始位置
                mViewFlow.setTimeSpan(5000);
                mViewFlow.startAutoFlowTimer(); // 启动自动播放
            }
            
        }
        hideProgress();
    }

    @Override
    public void onNoData(String type) {
        super.onNoData(type);
        hideProgress();
    }

    @Override
    public void showData(String type) {
        super.showData(type);
        hideProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the adapter finish its own work once the view is gone, after super has run.
        mAdapter.toFinsh();
    }

    // what == 0: view a group to join, what == 1: view my own group
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = new Bundle();
            b.putString("act_id", mActId);
            b.putString("goodsId", mGoodsId);
            b.putString("group_id", (String) msg.obj);
            switch (msg.what) {
                case 0:
                    b.putBoolean("isMyGroup",false);
                    openActivity(MyGroupActivity.class, b);
                    break;
                case 1:
                    b.putBoolean("isMyGroup",true);
                    openActivity(MyGroupActivity.class, b);
                    break;
            }

        }
    };

    /**
     * The target URL is shareUrl and goodsId joined as plain text; the "&uesr_id=" parameter is
     * appended only when a user is logged in, so user id 7 adds "&uesr_id=7".
     */
    private void share() {
        ShareMsgModel msg = new ShareMsgModel();
        msg.setTitle("【车友无忧商城】- 汽车达人生活互利平台");
        msg.setSummary(goodsName);
        msg.setImageUrl(shareImageUrl);
        String url = shareUrl + goodsId;
        if (CY4SApp.USER != null) {
            url += "&uesr_id=" + CY4SApp.USER.getUser_id();
        }
        msg.setTargetUrl(url);
        dialog = new ShareDialog(getActivity(), msg);
        dialog.show();
    }

}
