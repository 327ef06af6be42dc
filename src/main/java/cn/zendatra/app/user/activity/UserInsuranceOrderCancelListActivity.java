/*
 * Shows the cancelled insurance orders. A ViewPager holds a single UserInsuranceOrderFragment set
 * to TypeOrder.CANCEL under the title "已取消". The activity reuses the goods-order cancel layout,
 * and tapping back closes it.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.app.user.fragment.UserInsuranceOrderFragment;
import cn.zendatra.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UserInsuranceOrderCancelListActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager pagerOrder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_goods_order_cancel_list);
        getData();
    }

    private void getData() {

    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);

        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        pagerOrder = (ViewPager) getView(R.id.pager_order);

        // The "type" argument carries the order category, under the same key that
        // UserInsuranceOrderListActivity uses for its four tabs.
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", UserInsuranceOrderFragment.TypeOrder.CANCEL);
        UserInsuranceOrderFragment cancelOrderFragment = new UserInsuranceOrderFragment();
        cancelOrderFragment.setArguments(bundle);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(cancelOrderFragment);

        List<String> titles = new ArrayList<>();
        // Titles run parallel to fragments, so the title at index i labels the page at index i.
        titles.add("已取消");

        pagerOrder.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),fragments,titles));
        // The limit equals the page count, here 1, so the single page is never released.
        pagerOrder.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ib_back:
                finish();
                break;
        }
    }
}
