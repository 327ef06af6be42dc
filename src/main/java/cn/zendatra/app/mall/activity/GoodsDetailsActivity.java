/*
 * Shows one goods item across three tabbed pages (goods, details, comments), held in a ViewPager
 * that is linked to a TabLayout. onCreate binds the views first, then getData builds the
 * fragments, each of which gets the launch extras, including goodsId, as its arguments. The goods
 * fragment has this activity as its listener, which lets it switch to the comments tab. The cart
 * button opens the cart when a user is set and the login screen otherwise. recreate first removes
 * the pager's fragments.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.app.mall.fragment.GoodsCommentFragment;
import cn.zendatra.app.mall.fragment.GoodsDetailsFragment;
import cn.zendatra.app.mall.fragment.GoodsFragment;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.listener.OnGoodsCommentsClickListener;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.utils.LogUtil;

public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener, OnGoodsCommentsClickListener {
    private ViewPager              pagerGoodsDetails;
    private TabLayout              tabGoodsDetails;
    private String                 goodsId;

    /**
     * Returns null until initView has run in onCreate.
     */
    public ViewPager getPagerGoodsDetails() {
        return pagerGoodsDetails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData uses the pager and tab fields, so initView must run before it.
        initView(R.layout.activity_goods_details);
        getData();
    }

    @Override
    public void recreate() {
        // Removing the pager's fragments means the fragment manager will not restore them after
        // recreation, so getData builds fresh ones. commitAllowingStateLoss avoids the exception a
        // plain commit throws after state is saved.
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            List<Fragment> fragmentList = ((ViewPagerAdapter)pagerGoodsDetails.getAdapter()).getFragments();
            for (Fragment fragment : fragmentList) {
                fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // Any failure here, such as a missing adapter, is logged and shown to the user, and
            // recreation then goes ahead anyway.
            e.printStackTrace();
            onMessage("初始化错误，请尝试重新启动本程序");
        }

        super.recreate();
    }

    private void getData() {
        Bundle extras = getExtras();
        // Assumes the activity was started with extras. Here goodsId is only read for the log.
        goodsId = extras.getString("goodsId");

        LogUtil.error("goodsId:" + goodsId);

        List<Fragment> fragmentList = new ArrayList<>();
        GoodsFragment goodsFragment = new GoodsFragment();
        // Only the goods page gets the listener, so it is the only page that can call
        // setCommentClick.
        goodsFragment.setListener(this);
        fragmentList.add(goodsFragment);
        fragmentList.add(new GoodsDetailsFragment());
        fragmentList.add(new GoodsCommentFragment());

        for (int i = 0; i < fragmentList.size(); i++) {
            fragmentList.get(i)
                        .setArguments(getExtras());
        }

        // Titles must stay in the same order as fragmentList.
        List<String> strings = new ArrayList<>();
        strings.add("商品");
        strings.add("详情");
        strings.add("评价");
        pagerGoodsDetails.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, strings));
        // A limit equal to the page count keeps all three pages alive, so moving between tabs does
        // not destroy them.
        pagerGoodsDetails.setOffscreenPageLimit(fragmentList.size());
        tabGoodsDetails.setupWithViewPager(pagerGoodsDetails);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        getView(R.id.btn_cart).setOnClickListener(this);
        pagerGoodsDetails = ((ViewPager)getView(R.id.pager_goods_details));
        tabGoodsDetails = ((TabLayout)getView(R.id.tab_goods_details));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            //跳转到购物车
            case R.id.btn_cart:
                // A null USER counts as not logged in.
                if (CY4SApp.USER != null) {
                    openActivity(GoodsCartActivity.class);
                    // The break inside the if skips the login path below.
                    break;
                }
                //没登录就登录
                openActivity(UserLoginActivity.class);
                onMessage("您还没有登录，请登录");
                break;
        }
    }

    public void showBtnCart(boolean isShow) {
        if (isShow) {
            getView(R.id.btn_cart).setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the button's layout space, not just its drawing.
            getView(R.id.btn_cart).setVisibility(View.GONE);
        }
    }

    @Override
    public void setCommentClick() {
        //切换到评论Fragment
        pagerGoodsDetails.setCurrentItem(2);
    }
}
