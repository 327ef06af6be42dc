/*
 * Shows cancelled group-buy orders. It reuses the group-buy order-list layout with a single
 * UserGrouponOrderFragment page of type CANCEL. The tab strip and the more-button are built the
 * same way as in the other order lists, then hidden, which leaves the back button and the one page
 * visible.
 */
package cn.zendatra.app.user.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.main.menu.CY4SPopMenu;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.app.user.fragment.UserGrouponOrderFragment;
import cn.zendatra.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：取消的团购订单
 */
public class UserGrouponOrderCancelListActivity extends BaseActivity implements View.OnClickListener {
    // 控件
    private TabLayout tabOrder;
    private ViewPager pagerOrder;
    private TextView textMore;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything is set up in initView; this screen reads no extras and has no separate data
        // step.
        initView(R.layout.activity_user_groupon_order_list);

    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        // 导航条
        getView(R.id.ib_back).setOnClickListener(this);

        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        textMore = (TextView) getView(R.id.text_edit);
        textMore.setText("");
        Drawable drawable = getResources().getDrawable(R.drawable.icon_more);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textMore.setCompoundDrawables(null, null, drawable, null);
        textMore.setOnClickListener(this);

        // The more-button gets its icon and click listener but stays hidden, so it cannot be
        // tapped.
        textMore.setVisibility(View.GONE);

        tabOrder = (TabLayout) getView(R.id.tab_order);
        pagerOrder = (ViewPager) getView(R.id.pager_order);

        // 添加页卡
        Bundle bundleCancel = new Bundle();
        // The fragment reads its filter from the "type" argument, and here that is CANCEL.
        bundleCancel.putSerializable("type", UserGrouponOrderFragment.TypeOrder.CANCEL);
        UserGrouponOrderFragment cancelOrderFragment = new UserGrouponOrderFragment();
        cancelOrderFragment.setArguments(bundleCancel);

        List<Fragment> fragments = new ArrayList<>();// 存放fragment
        fragments.add(cancelOrderFragment);

        List<String> titles = new ArrayList<>();// 存放标题
        titles.add("取消订单");

        pagerOrder.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),
                fragments, titles));

        // With one page, the offscreen limit works out to 1.
        pagerOrder.setOffscreenPageLimit(fragments.size());
        tabOrder.setupWithViewPager(pagerOrder);// 将tablayout和viewpager关联起来

        // The tabs are hidden after setup because a single page gives them nothing to switch
        // between. The pager still shows that page.
        tabOrder.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            // Menu position 0 opens UserGoodsOrderCancelListActivity and position 1 opens
            // UserGoodsOrderReturnListActivity. Any other position does nothing.
            case R.id.text_edit:
                List<String> menus = new ArrayList<>();
                menus.add("已取消订单");
                menus.add("退款/退换货订单");
                CY4SPopMenu popMenu = new CY4SPopMenu(this, menus);
                popMenu.showAsDropDown(textMore);

                popMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                    @Override
                    public void onPopMenuItemClick(int position, String menuName) {
                        if (position == 0) {
                            openActivity(UserGoodsOrderCancelListActivity.class);
                        } else if (1 == position){
                            openActivity(UserGoodsOrderReturnListActivity.class);
                        }
                    }
                });
                break;
        }
    }
}
