/*
 * Shows a group-buy activity as three swipeable tabs: the group goods, the goods details and the
 * comments. These are built as fragments in a ViewPager that is tied to a TabLayout. The act_id
 * from the extras goes to the group goods fragment, and goodsId goes to the other two. The pages
 * are built only when a user is logged in and act_id is non-empty; otherwise the screen sends the
 * user to login or closes. The right-hand text opens the group-buy rules page.
 */
package cn.zendatra.app.groupon.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.groupon.fragment.GrouponGoodsFragment;
import cn.zendatra.app.main.activity.HomeAdvertisementImageActivity;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.app.mall.fragment.GoodsCommentFragment;
import cn.zendatra.app.mall.fragment.GoodsDetailsFragment;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.business.UrlConst;
import cn.zendatra.model.HomeAdvertisementImagesModel;

import java.util.ArrayList;
import java.util.List;

public class GrouponDetailActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tabGoodsDetails;
    private ViewPager pagerGoodsDetails;
    private String mActId;
    private String mGoodsId;
    private GrouponGoodsFragment mGrouponGoodsFragment;
    private TextView mRightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_groupon);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        findViews();
        initListener();
        getData();
    }

    /**
     * Exposes the pager found in findViews, so it is non-null once initView has run, even when
     * getData returned before setting an adapter.
     */
    public ViewPager getPagerGoodsDetails() {
        return pagerGoodsDetails;
    }

    /**
     * goodsId may be missing from the extras, in which case the details and comments fragments
     * receive a null goodsId but are still created.
     */
    private void getData() {
        Bundle b = getExtras();
        if (b != null) {
            mActId = b.getString("act_id");
            mGoodsId = b.getString("goodsId");
        }
        // Without a logged-in user or an act_id, the fragments below are not built.
        if (CY4SApp.USER == null) {
            onMessage("您还没有登录，请登录");
            openActivity(UserLoginActivity.class, true);
            return;
        }
        if (TextUtils.isEmpty(mActId)) {
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("act_id", mActId);

        Bundle detailBundle = new Bundle();
        detailBundle.putString("goodsId", mGoodsId);

        Bundle commentBundle = new Bundle();
        commentBundle.putString("goodsId", mGoodsId);

        // The fragment list and the title list are filled in the same order, so tab i shows title
        // i.
        List<Fragment> fragments = new ArrayList<>();
        mGrouponGoodsFragment = new GrouponGoodsFragment();
        mGrouponGoodsFragment.setArguments(bundle);
        GoodsDetailsFragment goodsDetailsFragment = new GoodsDetailsFragment();
        goodsDetailsFragment.setArguments(detailBundle);
        GoodsCommentFragment goodsCommentFragment = new GoodsCommentFragment();
        goodsCommentFragment.setArguments(commentBundle);
        fragments.add(mGrouponGoodsFragment);
        fragments.add(goodsDetailsFragment);
        fragments.add(goodsCommentFragment);
        List<String> titles = new ArrayList<>();
        titles.add("商品");
        titles.add("详情");
        titles.add("评价");
        pagerGoodsDetails.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // With three pages and a limit of three, every fragment stays alive while the user swipes,
        // so none is recreated.
        pagerGoodsDetails.setOffscreenPageLimit(fragments.size());
        // Called after setAdapter so that the tabs are built from the adapter's pages.
        tabGoodsDetails.setupWithViewPager(pagerGoodsDetails);
    }

    private void findViews() {
        pagerGoodsDetails = (ViewPager) getView(R.id.pager_goods_details);
        tabGoodsDetails = (TabLayout) getView(R.id.tab_goods_details);
        mRightText = (TextView) getView(R.id.tv_cart);
        mRightText.setText("活动规则");
    }

    private void initListener() {
        getView(R.id.ib_back).setOnClickListener(this);
        mRightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            // The tv_cart view serves here as the rules button, as its text set in findViews
            // shows.
            case R.id.tv_cart:
                Bundle bundle = new Bundle();
                HomeAdvertisementImagesModel ad = new HomeAdvertisementImagesModel();
                ad.setAd_link(UrlConst.getServerUrlTP() + "mobile/groupbuy/descrption.html");
                ad.setAd_name("团购规则说明");
                bundle.putParcelable("ad", ad);
                openActivity(HomeAdvertisementImageActivity.class, bundle, false);
                break;
        }
    }


}
