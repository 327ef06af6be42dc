/*
 * Hosts five order-status pages in a ViewPager with a row of tab views above it, and keeps the
 * selected tab and the visible page in step. mMts and mFragments are filled in the same order
 * (appointment, unpaid, unshipped, unreceived, completed), so a tab's index in mMts is its page
 * index in the adapter. Swiping updates the tabs through onPageSelected, and tapping a tab moves
 * the pager through onMessageTitleClick. The appointment fragment reports a count through
 * setBadge, which shows on the appointment tab.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.adapter.BackFragmentAdapter;
import cn.zendatra.app.entrepreneur.fragment.AppointmentFragment;
import cn.zendatra.app.entrepreneur.fragment.CompletedOrderFragment;
import cn.zendatra.app.entrepreneur.fragment.UnReceiveOrderFragment;
import cn.zendatra.app.entrepreneur.fragment.UnpaidOrderFragment;
import cn.zendatra.app.entrepreneur.fragment.UnshippedOrderFragment;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.listener.OnBadgeListener;
import cn.zendatra.listener.OnMessageTitleClickListener;
import cn.zendatra.widget.MessageTitleView;

import java.util.ArrayList;
import java.util.List;

public class BackOrderManageActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener,
        OnMessageTitleClickListener,
        OnBadgeListener {

    //nav
    private ImageButton mBack;
    //contain fragment
    private ViewPager mViewPager;
    //order state title tabs
    private List<MessageTitleView> mMts;
    private MessageTitleView mUnpaidMt;//待付款
    private MessageTitleView mUnshippedMt;//待发货
    private MessageTitleView mAppointmentMt;//待预约
    private MessageTitleView mUnReceiveMt;//待收货
    private MessageTitleView mCompletedMt;//已完成
    /**
     * Page order here must match the tab order in mMts; BackFragmentAdapter is given this list.
     */
    private List<Fragment> mFragments;
    private AppointmentFragment mAppointmentFragment;
    private CompletedOrderFragment mCompletedOrderFragment;
    private UnpaidOrderFragment mUnpaidOrderFragment;
    private UnReceiveOrderFragment mUnReceiveOrderFragment;
    private UnshippedOrderFragment mUnshippedOrderFragment;
    private BackFragmentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_order_manage);
        getData();
    }

    @Override
    protected void initView(int layoutID) {
        // findViews must run before initListener, which walks mMts, and before init, which needs
        // mViewPager.
        super.initView(layoutID);
        findViews();
        initListener();
        init();
    }

    private void init() {
        // The fragments are created before the adapter, so it gets the full list of five pages.
        initFragment();
        mAdapter = new BackFragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
    }

    private void initFragment() {
        //add fragment
        mFragments = new ArrayList<>();
        mAppointmentFragment = new AppointmentFragment();
        // Only the appointment fragment reports badge counts back to this activity.
        mAppointmentFragment.setListener(this);
        mCompletedOrderFragment = new CompletedOrderFragment();

        mUnpaidOrderFragment = new UnpaidOrderFragment();
        mUnReceiveOrderFragment = new UnReceiveOrderFragment();
        mUnshippedOrderFragment = new UnshippedOrderFragment();
        //add fragments
        mFragments.add(mAppointmentFragment);
        mFragments.add(mUnpaidOrderFragment);
        mFragments.add(mUnshippedOrderFragment);
        mFragments.add(mUnReceiveOrderFragment);
        mFragments.add(mCompletedOrderFragment);
    }

    private void findViews() {
        mBack = (ImageButton) getView(R.id.ib_back);
        mViewPager = (ViewPager) getView(R.id.vp);
        TextView title = (TextView) getView(R.id.tv_title);
        title.setText(getTitle());

        //get views
        mAppointmentMt = (MessageTitleView) getView(R.id.appointment_mt);
        // The appointment tab starts highlighted because it is page 0, the pager's first page.
        mAppointmentMt.setItemSelect(true);
        mCompletedMt = (MessageTitleView) getView(R.id.completed_mt);
        mUnpaidMt = (MessageTitleView) getView(R.id.unpaid_mt);
        mUnReceiveMt = (MessageTitleView) getView(R.id.unReceive_mt);
        mUnshippedMt = (MessageTitleView) getView(R.id.unshipped_mt);
        //add views to list
        mMts = new ArrayList<>();
        // The order of insertion sets the tab indices, 0 for appointment through 4 for completed,
        // mirroring initFragment.
        mMts.add(mAppointmentMt);
        mMts.add(mUnpaidMt);
        mMts.add(mUnshippedMt);
        mMts.add(mUnReceiveMt);
        mMts.add(mCompletedMt);
    }

    private void initListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager.addOnPageChangeListener(this);
        for (MessageTitleView mt : mMts) {
            mt.setMessageTitleOnClickListener(this);
        }
    }

    private void getData() {
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one tab ends up selected, the one whose index equals the new page; page 2
        // highlights the unshipped tab.
        for (int i = 0; i < mMts.size(); i++) {
            if (position == i) {
                mMts.get(i).setItemSelect(true);
            } else {
                mMts.get(i).setItemSelect(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onMessageTitleClick(View mMessageTitleView) {
        // Tabs are matched by view id. The matching index becomes the pager page, switched without
        // scroll animation, and every other tab is deselected.
        for (int i = 0; i < mMts.size(); i++) {
            if (mMessageTitleView.getId() == mMts.get(i).getId()) {
                mMts.get(i).setItemSelect(true);
                mViewPager.setCurrentItem(i, false);
            } else {
                mMts.get(i).setItemSelect(false);
            }
        }
    }

    @Override
    public void setBadge(int i) {
        // -1 hides the badge, 0 leaves it as it is, and any other value, such as 3, becomes the
        // badge count.
        if (i == -1) {
            mAppointmentMt.setBadgeVisibility(View.INVISIBLE);
        } else if (i != 0) {
            mAppointmentMt.setBadgeCount(i);
        }
    }
}
