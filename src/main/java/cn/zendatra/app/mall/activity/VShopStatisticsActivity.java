/*
 * Shows the user's commission totals and three lists of commission records, switched by tab
 * labels. initView builds three UserIncomeDistribFragment pages in a non-swipeable pager, and each
 * page learns its kind from the "type" argument. getData requests the income summary;
 * setUserIncome writes the formatted totals into the labels and then selects the first tab.
 * onClick keeps label colour, indicator visibility and pager page in step for each tab, and also
 * opens the withdrawal screen.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.app.mall.fragment.UserIncomeDistribFragment;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnUserIncomeListener;
import cn.zendatra.model.UserIncomeModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.widget.NoScrollbarViewPager;

public class VShopStatisticsActivity extends BaseActivity implements View.OnClickListener, OnUserIncomeListener {


    private TextView textMoney;
    private TextView textAlready;
    private TextView textNot;
    private TextView textCancel;
    private View tabAlready;
    private View tabNot;
    private View tabCancel;

    /**
     * Swiping is disabled below, so pages change only through the tab labels.
     */
    private NoScrollbarViewPager pagerDistrib;

    /**
     * Holds the last summary received, written in setUserIncome.
     */
    private UserIncomeModel userIncome;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_v_shop_statistics);
        getData();
    }

    private void getData() {
        // With no logged-in user nothing is requested and the totals keep their layout defaults.
        if (CY4SApp.USER != null) {
            VShopInteracter interacter = new VShopInteracter();
            interacter.userIncome(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), null , -1, this);
        }
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("佣金明细");

        textMoney = (TextView) getView(R.id.text_money);
        textAlready = (TextView) getView(R.id.text_already);
        textNot = (TextView) getView(R.id.text_not);
        textCancel = (TextView) getView(R.id.text_cancel);

        tabAlready = getView(R.id.tab_already);
        tabNot = getView(R.id.tab_not);
        tabCancel = getView(R.id.tab_cancel);

        pagerDistrib = (NoScrollbarViewPager) getView(R.id.pager_distrib);

        // The labels double as tab buttons; tabAlready, tabNot and tabCancel are the indicator
        // views, and only the one for the selected tab is shown.
        textAlready.setOnClickListener(this);
        textNot.setOnClickListener(this);
        textCancel.setOnClickListener(this);
        getView(R.id.btn_withdraw_deposit).setOnClickListener(this);
        //已分成选项卡
        Bundle bundle1 = new Bundle();
        // Page order and type values differ: page 0 is type 1 (already paid), page 1 is type 0
        // (expected) and page 2 is type 2 (cancelled). The setCurrentItem indexes in onClick
        // follow this list order, not the type numbers.
        bundle1.putInt("type", 1);
        UserIncomeDistribFragment fragment1 = new UserIncomeDistribFragment();
        fragment1.setArguments(bundle1);
        //预计分成选项卡
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 0);
        UserIncomeDistribFragment fragment2 = new UserIncomeDistribFragment();
        fragment2.setArguments(bundle2);
        //取消分成选项卡
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 2);
        UserIncomeDistribFragment fragment3 = new UserIncomeDistribFragment();
        fragment3.setArguments(bundle3);

        //Fragment 的视图
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);

        //标题
        List<String> titleList = new ArrayList<>();
        // Titles are empty because the tab labels above the pager show the names; one entry per
        // fragment keeps the two lists the same length.
        titleList.add("");
        titleList.add("");
        titleList.add("");

        pagerDistrib.setCanScroll(false);
        pagerDistrib.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        // With a limit of 3, all three pages stay created, so switching tabs does not rebuild the
        // lists.
        pagerDistrib.setOffscreenPageLimit(fragmentList.size());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_withdraw_deposit:
                openActivity(VShopWithdarwDepositActivity.class);
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.text_already:
                // Each tab case follows the same pattern: highlight its own label, grey the other
                // two, jump to its page without animation and show only its indicator. Adding a
                // tab means updating every case.
                textAlready.setTextColor(getResources().getColor(R.color.colorPrimary));
                textNot.setTextColor(getResources().getColor(R.color.gray));
                textCancel.setTextColor(getResources().getColor(R.color.gray));
                pagerDistrib.setCurrentItem(0, false);

                tabAlready.setVisibility(View.VISIBLE);
                tabNot.setVisibility(View.INVISIBLE);
                tabCancel.setVisibility(View.INVISIBLE);
                break;
            case R.id.text_not:
                textNot.setTextColor(getResources().getColor(R.color.colorPrimary));
                textAlready.setTextColor(getResources().getColor(R.color.gray));
                textCancel.setTextColor(getResources().getColor(R.color.gray));
                pagerDistrib.setCurrentItem(1, false);

                tabAlready.setVisibility(View.INVISIBLE);
                tabNot.setVisibility(View.VISIBLE);
                tabCancel.setVisibility(View.INVISIBLE);
                break;
            case R.id.text_cancel:
                textCancel.setTextColor(getResources().getColor(R.color.colorPrimary));
                textAlready.setTextColor(getResources().getColor(R.color.gray));
                textNot.setTextColor(getResources().getColor(R.color.gray));
                pagerDistrib.setCurrentItem(2, false);

                tabAlready.setVisibility(View.INVISIBLE);
                tabNot.setVisibility(View.INVISIBLE);
                tabCancel.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setUserIncome(UserIncomeModel userIncome) {
        this.userIncome = userIncome;
        // "#0.00" always gives two decimals and at least one integer digit, so 12.5 becomes
        // "12.50" and 0.456 becomes "0.46".
        DecimalFormat df = new DecimalFormat("#0.00");
        textMoney.setText("￥" + df.format(userIncome.getTotal_money()));
        // Each label shows the name and amount on two lines, for example "已分成\n￥12.50".
        textAlready.setText("已分成\n￥" + df.format(userIncome.getYes_total_money()));
        textNot.setText("预计分成\n￥" + df.format(userIncome.getNo_total_money()));
        textCancel.setText("取消分成\n￥" + df.format(userIncome.getCancel_total_money()));
        // Calling onClick directly selects the first tab once the amounts are shown, so the screen
        // opens on the already-paid records.
        onClick(textAlready);
    }

}
