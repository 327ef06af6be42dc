/*
 * Shop management screen that shows three fragments (open-shop settings, basic information and
 * shop photos) in a ViewPager under a BackTabsLayout tab strip. onCreate calls initView, which
 * finds the pager and tab strip, before getData, which needs both to build the pages. The tab
 * highlight is synced from the pager's scroll-state changes. A result with code 1 hides the
 * progress indicator and closes the screen.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.fragment.BasicSetupFragment;
import cn.zendatra.app.entrepreneur.fragment.OpenShopSettingFragment;
import cn.zendatra.app.entrepreneur.fragment.SupplierPhotoFragment;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.widget.BackTabsLayout;

import java.util.ArrayList;
import java.util.List;

public class BackShopManageActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Set to this activity in getData().
     */
    private Context  mContext;
    private ViewPager pagerOrder;
    private BackTabsLayout tabOrder;
    private TextView mRightText;

    /**
     * The basic-information fragment is the only page also kept in a field; the other two exist
     * only in the page list.
     */
    private BasicSetupFragment      mBasicSetupFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_back_shop);
        // Must run after initView, because getData() uses pagerOrder and tabOrder found there.
        getData();
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        view();
    }

    private void view() {
        TextView title = (TextView) getView(R.id.tv_title);
        title.setText(getTitle());
        getView(R.id.ib_back).setOnClickListener(this);
        tabOrder = (BackTabsLayout) getView(R.id.tab_orders);
        pagerOrder = (ViewPager) getView(R.id.pager_order);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered here. It is the last case, so the missing break has
        // no effect.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
        }
    }


    public void getData() {
        mContext = this;

        OpenShopSettingFragment     openShop            = new OpenShopSettingFragment();
        mBasicSetupFragment = new BasicSetupFragment();
        SupplierPhotoFragment       supplierPhoto       = new SupplierPhotoFragment();

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(openShop);
        fragments.add(mBasicSetupFragment);
        fragments.add(supplierPhoto);

        // Titles are matched to the fragments above by position.
        List<String> titles = new ArrayList<>();
        titles.add("开店设置");
        titles.add("基本信息");
        titles.add("店铺照片");


        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        pagerOrder.setAdapter(adapter);
        // With three pages the farthest page is two away, so a limit of 3 keeps every page alive
        // while the user switches tabs.
        pagerOrder.setOffscreenPageLimit(fragments.size());
        pagerOrder.addOnPageChangeListener(this);
        // Hands the titles and the pager to the tab strip, which builds its tabs from them.
        tabOrder.setTitle(titles, pagerOrder);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Reads the pager's current item on each scroll-state change (drag, settle, idle), so the
        // tab highlight follows the page once scrolling moves or stops.
        tabOrder.setSelectPosition(pagerOrder.getCurrentItem());
    }



    @Override
    public void onResult(int code, String msg) {
        super.onResult(code, msg);
        // Code 1 hides the progress indicator and closes the screen. Other codes get only the base
        // class handling.
        switch (code){
            case 1:
                hideProgress();
                finish();
                break;

        }
    }
}
