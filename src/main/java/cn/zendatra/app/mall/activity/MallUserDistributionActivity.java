/*
 * Hosts a five-tab mall screen with distribution pages, built like the four-tab mall screen: a
 * ViewPager with swiping off holds five fragments, and a row of NavigationButtons selects them. A
 * tap moves the pager, and onPageSelected repaints the buttons from the parallel icon arrays. The
 * distribution and account tabs need a logged-in user in CY4SApp.USER. A guest is sent to login,
 * and on return with result code 1 and a user present, lands on the account tab. The screen opens
 * on the distribution page.
 */
package cn.zendatra.app.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.app.mall.fragment.DistributionCenterFragment;
import cn.zendatra.app.mall.fragment.GoodsCartFragment;
import cn.zendatra.app.mall.fragment.MallBestGoodsFragment;
import cn.zendatra.app.mall.fragment.MallUserCenterFragment;
import cn.zendatra.app.mall.fragment.MiniStoreFragment;
import cn.zendatra.app.user.activity.UserLoginActivity;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.widget.NavigationButton;

import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.widget.BadgeView;
import me.taldano.breeze.library.widget.NoScrollbarViewPager;

public class MallUserDistributionActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private NoScrollbarViewPager pagerContent;
    private BadgeView badgeCart;

    private static final int RESULT_LOGIN = 1;

    /**
     * Parallel to the two icon arrays and to fragmentList: index i is tab i and page i. Order and
     * length must match across all four.
     */
    private int[] nbOptionID = {
            R.id.btn_home,
            R.id.btn_store,
            R.id.btn_distribution,
            R.id.btn_cart,
            R.id.btn_mine,
    };

    private NavigationButton[] nbOption;

    private int[] optionIconUpID = {
            R.drawable.tab_home,
            R.drawable.tab_mini_store,
            R.drawable.tab_distribution,
            R.drawable.tab_cart,
            R.drawable.tab_mine,
    };

    private int[] optionIconDownID = {
            R.drawable.tab_home_checked,
            R.drawable.tab_mini_store_checked,
            R.drawable.tab_distribution_checked,
            R.drawable.tab_cart_checked,
            R.drawable.tab_mine_checked,
    };

    public NoScrollbarViewPager getPagerContent() {
        return pagerContent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_mall_user_distribution);
        getData();
    }

    private void getData() {

    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        nbOption = new NavigationButton[nbOptionID.length];
        for (int i = 0; i < nbOptionID.length; i++) {
            nbOption[i] = (NavigationButton) getView(nbOptionID[i]);
            nbOption[i].setOnClickListener(this);
        }
        pagerContent = (NoScrollbarViewPager) getView(R.id.pager_content);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MallBestGoodsFragment());
        fragmentList.add(new MiniStoreFragment());
        fragmentList.add(new DistributionCenterFragment());
        fragmentList.add(new GoodsCartFragment());
        fragmentList.add(new MallUserCenterFragment());
        List<String> titleList = new ArrayList<>();
        titleList.add("首页");
        titleList.add("微店");
        titleList.add("分销中心");
        titleList.add("购物车");
        titleList.add("我的");
        // Swiping is off, so only setCurrentItem calls change the page.
        pagerContent.setCanScroll(false);
        pagerContent.addOnPageChangeListener(this);
        pagerContent.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        pagerContent.setOffscreenPageLimit(fragmentList.size());
        // The listener was added before this call, so moving from page 0 to page 2 fires
        // onPageSelected and highlights tab 2.
        pagerContent.setCurrentItem(2, false);

        badgeCart = new BadgeView(this);
        // The badge goes on index 3, the cart tab in this five-tab layout.
        badgeCart.setTargetView(nbOption[3]);
        badgeCart.setBadgeMargin(0, 2, 10, 0);
        badgeCart.setBackground(10, getResources().getColor(R.color.orange));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_home:
                pagerContent.setCurrentItem(0, false);
                break;
            case R.id.btn_store:
                pagerContent.setCurrentItem(1, false);
                break;
            case R.id.btn_distribution:
                // The distribution and account tabs share request code RESULT_LOGIN. After logging
                // in from either one, the screen lands on the account tab.
                if (CY4SApp.USER == null) {
                    onMessage("您还没有登录,请登录");
                    startActivityForResult(new Intent(this, UserLoginActivity.class), RESULT_LOGIN);
                } else {
                    pagerContent.setCurrentItem(2, false);
                }
                break;
            case R.id.btn_cart:
                pagerContent.setCurrentItem(3, false);
                break;
            case R.id.btn_mine:
                if (CY4SApp.USER == null) {
                    onMessage("您还没有登录,请登录");
                    startActivityForResult(new Intent(this, UserLoginActivity.class), RESULT_LOGIN);
                } else {
                    pagerContent.setCurrentItem(4, false);
                }
                break;
        }
    }

    /**
     * badgeCart is created in initView, so this works only after onCreate.
     */
    public void setCartNumber(int count) {
        badgeCart.setBadgeCount(count);
    }

    /**
     * Clears all five buttons and highlights position, which must lie between 0 and 4.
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
        // Branches on the result code. The login screen must finish with code 1 for this to run.
        if (resultCode == RESULT_LOGIN) {
            if (CY4SApp.USER != null) {
                // The buttons are repainted before the switch, so the highlight is set even when
                // the pager is already on page 4 and reports no page change.
                chanageOptionView(4);
                pagerContent.setCurrentItem(4, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        chanageOptionView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Animated switch, unlike the button handlers. It updates the highlight through
     * onPageSelected.
     */
    public void setCurrentItem(int postion) {
        pagerContent.setCurrentItem(postion);
    }
}
