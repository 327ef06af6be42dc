/*
 * Shows one partner's profile and income, with a pager of three pages for settled, expected and
 * cancelled shares. getData requires a non-empty memberId extra and finishes otherwise;
 * getMemberIncome then requests the member info and builds the pager, which needs initView to have
 * run first because it uses pagerDistrib. The income response fills the profile, writes the three
 * totals into the tab texts and selects the first tab through onClick. Swiping is turned off, so
 * only the tabs change the page.
 */
package cn.zendatra.app.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.VShopMemberOrderListAdapter;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.app.mall.fragment.UserIncomeDistribFragment;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.VShopInteracter;
import cn.zendatra.listener.OnUserIncomeListener;
import cn.zendatra.model.UserIncomeModel;
import cn.zendatra.widget.CircleImageView;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.taldano.breeze.library.widget.NoScrollbarViewPager;

/**
 * 合伙人信息  收入统计
 * <p/>
 * 参数  （String）memberId
 */
public class VShopMemberInfoActivity extends BaseActivity implements View.OnClickListener, OnUserIncomeListener {
    /**
     * Taken from the "memberId" extra; passed to the info request and into each fragment's
     * arguments.
     */
    private String memberId;
    private int page;
    private CircleImageView imageUserHead;
    private TextView textWechat, textAddtime, textUsername, textNoData;
    private VShopMemberOrderListAdapter orderAdapter;

    public String recId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initView(R.layout.activity_v_shop_member_info);
        this.getData();
    }

    private void getData() {
        Bundle bundle = getExtras();
        if (bundle != null) {
            memberId = bundle.getString("memberId");
            // A missing or empty id closes the screen before any request is made.
            if (memberId == null || memberId.isEmpty()) {
                finish();
            } else {
                getMemberIncome();

            }
        } else {
            finish();
        }
    }

    private TextView textAlready, textNot, textCancel;
    private View tabAlready, tabNot, tabCancel;
    private NoScrollbarViewPager pagerDistrib;

    //获取合伙人信息
    private void getMemberIncome() {
        // The info request is sent only with a logged-in user, but the pager below is built either
        // way.
        if (CY4SApp.USER != null) {
            VShopInteracter interacter = new VShopInteracter();
            interacter.getMemberInfo(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(),
                    memberId, null, -1, this);
        }
        // Pager pages 0, 1 and 2 match text_already, text_not and text_cancel in onClick, while
        // their type arguments are 1, 0 and 2; any change must keep these pairs together.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        bundle1.putString("memberId", memberId);
        UserIncomeDistribFragment fragment1 = new UserIncomeDistribFragment();
        fragment1.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 0);
        bundle2.putString("memberId", memberId);
        UserIncomeDistribFragment fragment2 = new UserIncomeDistribFragment();
        fragment2.setArguments(bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 2);
        bundle3.putString("memberId", memberId);
        UserIncomeDistribFragment fragment3 = new UserIncomeDistribFragment();
        fragment3.setArguments(bundle3);
        mFragments = new ArrayList<>();
        mFragments.add(fragment1);
        mFragments.add(fragment2);
        mFragments.add(fragment3);
        // One title per fragment for the adapter; the tabs carry their own labels, so these stay
        // empty.
        List<String> titleList = new ArrayList<>();
        titleList.add("");
        titleList.add("");
        titleList.add("");

        // With swiping off, the page always matches the tab highlighted in onClick.
        pagerDistrib.setCanScroll(false);
        pagerDistrib.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragments, titleList));
        // A limit equal to the page count keeps all three fragments alive once created, so
        // switching tabs does not rebuild them.
        pagerDistrib.setOffscreenPageLimit(mFragments.size());
    }

    private ArrayList<Fragment> mFragments;

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        // The header shows the activity's own title.
        textTitle.setText(getTitle());
        imageUserHead = (CircleImageView) getView(R.id.image_user_head);
        // Bound to the text_supplier_name view, which setUserIncome fills with the member's
        // nickname.
        textWechat = (TextView) getView(R.id.text_supplier_name);
        textAddtime = (TextView) getView(R.id.text_add_time);
        textUsername = (TextView) getView(R.id.text_user_name);
        textNoData = (TextView) getView(R.id.text_no_data);
        textAlready = (TextView) getView(R.id.text_already);
        textNot = (TextView) getView(R.id.text_not);
        textCancel = (TextView) getView(R.id.text_cancel);
        tabAlready = getView(R.id.tab_already);
        tabNot = getView(R.id.tab_not);
        tabCancel = getView(R.id.tab_cancel);

        pagerDistrib = (NoScrollbarViewPager) getView(R.id.pager_distrib);
        textAlready.setOnClickListener(this);
        textNot.setOnClickListener(this);
        textCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ib_back:
                finish();
                break;

            case R.id.text_already:
                // Each tab case switches the page without animation, colors its own text
                // colorPrimary and the other two gray, and shows only its own underline.
                pagerDistrib.setCurrentItem(0, false);

                textAlready.setTextColor(getResources().getColor(R.color.colorPrimary));
                textNot.setTextColor(getResources().getColor(R.color.gray));
                textCancel.setTextColor(getResources().getColor(R.color.gray));

                tabAlready.setVisibility(View.VISIBLE);
                tabNot.setVisibility(View.INVISIBLE);
                tabCancel.setVisibility(View.INVISIBLE);
                break;

            case R.id.text_not:
                pagerDistrib.setCurrentItem(1, false);

                textNot.setTextColor(getResources().getColor(R.color.colorPrimary));
                textAlready.setTextColor(getResources().getColor(R.color.gray));
                textCancel.setTextColor(getResources().getColor(R.color.gray));

                tabAlready.setVisibility(View.INVISIBLE);
                tabNot.setVisibility(View.VISIBLE);
                tabCancel.setVisibility(View.INVISIBLE);
                break;

            case R.id.text_cancel:
                pagerDistrib.setCurrentItem(2, false);

                textCancel.setTextColor(getResources().getColor(R.color.colorPrimary));
                textAlready.setTextColor(getResources().getColor(R.color.gray));
                textNot.setTextColor(getResources().getColor(R.color.gray));
                tabAlready.setVisibility(View.INVISIBLE);
                tabNot.setVisibility(View.INVISIBLE);
                tabCancel.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setUserIncome(UserIncomeModel userIncome) {
        // Nickname, join time and head image are written only when present, so the layout defaults
        // remain otherwise.
        textUsername.setText(userIncome.getUser_info().getUser_name());
        if (userIncome.getUser_info().getNickname() != null) {
            textWechat.setText(userIncome.getUser_info().getNickname());
        }
        if (userIncome.getUser_info().getCreateymd() != null) {
            textAddtime.setText("加入时间：" + userIncome.getUser_info().getCreateymd());
        }
        if (userIncome.getUser_info().getHeadimgurl() != null && !userIncome.getUser_info().getHeadimgurl().isEmpty()) {
            Glide.with(this).load(userIncome.getUser_info().getHeadimgurl()).into(imageUserHead);
        }
        // "#0.00" always gives two decimals and at least one integer digit: 12.5 becomes "12.50"
        // and 0 becomes "0.00".
        DecimalFormat df = new DecimalFormat("#0.00");  // 保留两位小数
        textAlready.setText("已分成\n￥" + df.format(userIncome.getYes_total_money()));
        textNot.setText("预计分成\n￥" + df.format(userIncome.getNo_total_money()));
        textCancel.setText("取消分成\n￥" + df.format(userIncome.getCancel_total_money()));
        // Reuses the tab handler to show page 0 with its styling once the totals are in place.
        onClick(textAlready);
    }

}
