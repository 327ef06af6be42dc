/*
 * Builds a two-page product-add screen: a category page and a basic-information page in a
 * ViewPager tied to a BackTabsLayout. The category fragment is given this activity. When a
 * category id comes back through onResult with code 666, it is handed to the basic fragment via
 * setCatId.
 */
package cn.zendatra.app.entrepreneur.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.entrepreneur.fragment.ProductAddBasicFragment;
import cn.zendatra.app.entrepreneur.fragment.ProductAddClassifyFragment;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.widget.BackTabsLayout;

import java.util.ArrayList;
import java.util.List;

public class BackProductAddActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Fragment
     */
    private BackTabsLayout tabOrder;
    private ViewPager pagerOrder;
    private ProductAddClassifyFragment mClassifyFragment;
    private ProductAddBasicFragment mBasicFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_back_production_add);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        view();
        getData();
    }

    /**
     * View
     */
    private void view() {
        TextView title = (TextView) getView(R.id.tv_title);
        title.setText(getTitle());
        getView(R.id.ib_back).setOnClickListener(this);
        tabOrder = (BackTabsLayout) getView(R.id.tab_orders);
        pagerOrder = (ViewPager) getView(R.id.pager_order);
    }

    /**
     * with Data
     */
    public void getData(){

        mClassifyFragment = new ProductAddClassifyFragment(this);
        mBasicFragment = new ProductAddBasicFragment();
        List<Fragment> fragments=new ArrayList<>();
        fragments.add(mClassifyFragment);
        fragments.add(mBasicFragment);

        List<String> titles=new ArrayList<>();
        titles.add("分类设置");
        titles.add("基本信息");

        pagerOrder.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),fragments,titles));
        // A limit equal to the page count means neither fragment is destroyed when the user
        // switches between the two tabs.
        pagerOrder.setOffscreenPageLimit(fragments.size());
        pagerOrder.addOnPageChangeListener(this);
        // The tab layout gets the same titles list and the pager, so titles and pages share
        // indices: 0 is 分类设置 and 1 is 基本信息.
        tabOrder.setTitle(titles,pagerOrder);
    }


    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight on the page the user swiped to.
        tabOrder.setSelectPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void choosePage(int page) {
        pagerOrder.setCurrentItem(page);
    }

    @Override
    public void onResult(int code, String msg) {
        switch (code){
            // msg carries the category id; codes other than 666 are ignored.
            case 666://获取分类id
                mBasicFragment.setCatId(msg);
                break;
        }
    }
}
