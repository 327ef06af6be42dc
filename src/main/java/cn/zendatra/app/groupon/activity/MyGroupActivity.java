/*
 * Hosts the goods page of a group buy as three swipeable tabs: the group-buy goods fragment, the
 * goods details and the comments. Launch extras are read into four fields, copied into a bundle
 * for the first fragment, and the pages are then attached to a tab strip. The title-bar text opens
 * a rules page in a web-image activity. The back button lets the first fragment run its own
 * toFinsh before the activity closes.
 */
package cn.zendatra.app.groupon.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.groupon.fragment.MyGroupGoodsDetailFragment;
import cn.zendatra.app.main.activity.HomeAdvertisementImageActivity;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.app.mall.fragment.GoodsCommentFragment;
import cn.zendatra.app.mall.fragment.GoodsDetailsFragment;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.HomeAdvertisementImagesModel;

import java.util.ArrayList;
import java.util.List;

public class MyGroupActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the three pages. It is set in findViews and then filled in getData.
     */
    private ViewPager pagerGoodsDetails;
    private TabLayout tabGoodsDetails;
    private TextView mRightText;
    /**
     * Kept as a field so the back button can reach this fragment after the pages are built.
     */
    private MyGroupGoodsDetailFragment mMyGroupGoodsDetailFragment;
    private String mActId;
    private String mGroupId;
    private boolean mIsMyGroup;
    private String mGoodsId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class inflates this layout. The overridden initView below then wires the views.
        initView(R.layout.activity_mygroup);
    }

    @Override
    protected void initView(int layoutID) {
        // Order matters here. findViews must run before initListener, which uses mRightText. Both
        // must run before getData, which uses the pager and the tabs.
        super.initView(layoutID);
        findViews();
        initListener();
        getData();
    }

    private void findViews() {
        pagerGoodsDetails = (ViewPager) getView(R.id.pager_goods_details);
        tabGoodsDetails = (TabLayout) getView(R.id.tab_goods_details);

        mRightText = (TextView) getView(R.id.tv_cart);
        // The cart slot in the shared title layout is reused as the "rules" link.
        mRightText.setText("活动规则");
    }

    /**
     * Exposes the pager so other code can read or change the current page.
     */
    public ViewPager getPagerGoodsDetails() {
        return pagerGoodsDetails;
    }

    private void initListener() {
        getView(R.id.ib_back).setOnClickListener(this);
        mRightText.setOnClickListener(this);
    }

    /**
     * When the extras are missing, the fields keep their defaults (null strings and false) and
     * still go into the bundle.
     */
    private void getData() {
        Bundle b = getExtras();
        if (b != null) {
            mActId = b.getString("act_id");
            mGroupId = b.getString("group_id");
            mIsMyGroup = b.getBoolean("isMyGroup");
            mGoodsId = b.getString("goodsId");
        }
        Bundle bundle = new Bundle();
        bundle.putString("act_id", mActId);
        bundle.putString("group_id", mGroupId);
        bundle.putBoolean("isMyGroup", mIsMyGroup);
        bundle.putString("goodsId", mGoodsId);

        List<Fragment> fragments = new ArrayList<>();
        mMyGroupGoodsDetailFragment = new MyGroupGoodsDetailFragment();
        mMyGroupGoodsDetailFragment.setArguments(bundle);
        fragments.add(mMyGroupGoodsDetailFragment);
        fragments.add(new GoodsDetailsFragment());
        fragments.add(new GoodsCommentFragment());

        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).setArguments(getExtras());
        }

        List<String> titles = new ArrayList<String>();
        titles.add("商品");
        titles.add("详情");
        titles.add("评价");
        pagerGoodsDetails.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // With three pages, a limit of three keeps every page alive, so swiping never destroys or
        // recreates a fragment.
        pagerGoodsDetails.setOffscreenPageLimit(fragments.size());
        // Must come after setAdapter, because the tabs are built from the pager's current adapter.
        tabGoodsDetails.setupWithViewPager(pagerGoodsDetails);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // Calls the goods fragment's toFinsh before the activity closes.
                mMyGroupGoodsDetailFragment.toFinsh();
                finish();
                break;
            case R.id.tv_cart://活动规则
                Bundle bundle = new Bundle();
                HomeAdvertisementImagesModel ad = new HomeAdvertisementImagesModel();
                // The rules page address is the server base URL plus a fixed path. It is handed
                // over inside the model parcelled under "ad", which the image activity reads.
                ad.setAd_link(UrlConst.getServerUrlTP() + "mobile/groupbuy/descrption.html");
                ad.setAd_name("团购规则说明");
                bundle.putParcelable("ad", ad);
                openActivity(HomeAdvertisementImageActivity.class, bundle, false);
                break;
        }
    }
}
