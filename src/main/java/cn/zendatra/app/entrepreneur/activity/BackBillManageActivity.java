/*
 * Shows the buy-back bill screen: two totals at the top and a two-page pager of BackBillFragment
 * lists, one for received entries and one for entries not yet received. Each fragment gets its
 * kind through a "type" argument. onCreate binds the views in initView and only then runs getData,
 * which requests the totals and builds the pager. getBackBillPrice fills the totals when they
 * arrive. A BackTabsLayout shows the page titles, and its selection follows the pager's current
 * page.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.fragment.BackBillFragment;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.EntrepreneurInteracter;
import cn.zendatra.listener.OnBackBillPriceListener;
import cn.zendatra.model.BackBillPriceModel;
import cn.zendatra.widget.BackTabsLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 回购账单管理
 */

public class BackBillManageActivity extends BaseActivity implements View.OnClickListener,OnBackBillPriceListener{
    //选项卡
    private BackTabsLayout tabOrders;
    //ViewPager本体
    private ViewPager pagerOrder;
    //未到账
    private TextView mTvNo;
    //到账
    private TextView mTvTo;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_back_bill);
        // getData must follow initView because it uses pagerOrder and tabOrders, and its callback
        // writes to mTvNo and mTvTo.
        getData();
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        view();
        mTvNo = (TextView) getView(R.id.text_no_account);
        mTvTo = (TextView) getView(R.id.text_to_account);
    }

    /**
     * 调节布局
     */
    private void view() {
        TextView title = (TextView) getView(R.id.tv_title);
        title.setText(getTitle());
        getView(R.id.ib_back).setOnClickListener(this);
        pagerOrder = (ViewPager) getView(R.id.pager_order);
        tabOrders = (BackTabsLayout) getView(R.id.tab_orders);

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    /**
     * 加载数据
     */
    public void getData() {

        EntrepreneurInteracter interacter = new EntrepreneurInteracter();
        // Requires CY4SApp.USER to be non-null when this screen opens.
        interacter.getBackBillPrice(CY4SApp.USER.getSupplier_id(),this);
        //回购账户订单
        Bundle bundle0 = new Bundle();
        // ACCOUNT at index 0 pairs with the title 到账明细, and NO_ACCOUNT at index 1 pairs with
        // 未到账明细, so fragments and titles must be added in the same order.
        bundle0.putSerializable("type", BackBillFragment.TypeOrder.ACCOUNT);
        BackBillFragment countFragment = new BackBillFragment();
        countFragment.setArguments(bundle0);
        //回购未到账订单
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("type", BackBillFragment.TypeOrder.NO_ACCOUNT);
        BackBillFragment noCountFragment = new BackBillFragment();
        noCountFragment.setArguments(bundle1);

        //订单切换列表
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(countFragment);
        fragments.add(noCountFragment);

        List<String> titles = new ArrayList<>();
        titles.add("到账明细");
        titles.add("未到账明细");
        pagerOrder.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit equal to the page count, 2, keeps both fragments alive off-screen, so swiping
        // back does not rebuild a list.
        pagerOrder.setOffscreenPageLimit(fragments.size());
        pagerOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The tab highlight is reset from the pager's current item on every scroll-state
                // change, so it follows swipes without using onPageSelected.
                tabOrders.setSelectPosition(pagerOrder.getCurrentItem());
            }
        });
        // The tabs get the same titles list and the pager itself.
        tabOrders.setTitle(titles, pagerOrder);
    }

    @Override
    public void getBackBillPrice(BackBillPriceModel model) {
        // A null model leaves both totals at their layout text.
        if (model != null){
            mTvNo.setText(model.getNo_account());
            mTvTo.setText(model.getTo_account());
        }
    }

}
