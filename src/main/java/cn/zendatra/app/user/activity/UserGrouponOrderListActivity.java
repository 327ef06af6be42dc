/*
 * Shows the user's group-buy orders as swipeable tabs, one UserGrouponOrderFragment per order
 * status. initView builds each fragment with its status in a "type" argument and hands the
 * fragments and titles to a ViewPagerAdapter. setupWithViewPager then builds the TabLayout's tabs
 * from that adapter. The more icon in the title bar opens a one-item pop-up menu that leads to
 * UserGrouponOrderCancelListActivity.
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
 * 拼团订单列表
 */

public class UserGrouponOrderListActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabOrder;
    private ViewPager pagerOrder;

    /**
     * Kept as a field because onClick anchors the pop-up menu to this view.
     */
    private TextView textMore;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_groupon_order_list);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        textMore = (TextView) getView(R.id.text_edit);
        // The text is cleared so the control shows only the more icon.
        textMore.setText("");
        Drawable drawable = getResources().getDrawable(R.drawable.icon_more);
        // setCompoundDrawables draws the drawable at its own bounds, which start empty, so without
        // this call the icon would not appear; the minimum size is used as its natural size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textMore.setCompoundDrawables(null, null, drawable, null);
        textMore.setOnClickListener(this);
        textMore.setVisibility(View.VISIBLE);

        tabOrder = (TabLayout) getView(R.id.tab_order);
        pagerOrder = (ViewPager) getView(R.id.pager_order);

        // Each fragment gets its own Bundle, so every page reads a different TypeOrder under the
        // "type" key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", UserGrouponOrderFragment.TypeOrder.ALL);
        UserGrouponOrderFragment allOrderFragment = new UserGrouponOrderFragment();
        allOrderFragment.setArguments(bundle);

        bundle = new Bundle();
        bundle.putSerializable("type", UserGrouponOrderFragment.TypeOrder.NOT_PAY);
        UserGrouponOrderFragment notPayOrderFragment = new UserGrouponOrderFragment();
        notPayOrderFragment.setArguments(bundle);

        bundle = new Bundle();
        bundle.putSerializable("type", UserGrouponOrderFragment.TypeOrder.WAIT_GROUP);
        UserGrouponOrderFragment waitOrderFragment = new UserGrouponOrderFragment();
        waitOrderFragment.setArguments(bundle);

        bundle = new Bundle();
        bundle.putSerializable("type", UserGrouponOrderFragment.TypeOrder.NOT_GET);
        UserGrouponOrderFragment getGroupOrderFragment = new UserGrouponOrderFragment();
        getGroupOrderFragment.setArguments(bundle);

        bundle = new Bundle();
        bundle.putSerializable("type", UserGrouponOrderFragment.TypeOrder.COMMENT);
        UserGrouponOrderFragment commentOrderFragment = new UserGrouponOrderFragment();
        commentOrderFragment.setArguments(bundle);

        bundle = new Bundle();
        bundle.putSerializable("type", UserGrouponOrderFragment.TypeOrder.DONE);
        UserGrouponOrderFragment doneOrderFragment = new UserGrouponOrderFragment();
        doneOrderFragment.setArguments(bundle);

        bundle = new Bundle();
        bundle.putSerializable("type", UserGrouponOrderFragment.TypeOrder.CANCEL);
        UserGrouponOrderFragment cancelOrderFragment = new UserGrouponOrderFragment();
        cancelOrderFragment.setArguments(bundle);

        // The fragment list and the title list are matched by index, so page i is labelled with
        // titles.get(i); adding, removing or reordering a page must be done in both lists.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(allOrderFragment);
        fragments.add(notPayOrderFragment);
        fragments.add(waitOrderFragment);
        fragments.add(getGroupOrderFragment);
        fragments.add(commentOrderFragment);
        fragments.add(doneOrderFragment);

        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("未付款");
        titles.add("待成团");
        titles.add("待收货");
        titles.add("待评价");
        titles.add("完成");

        pagerOrder.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // With the limit equal to the page count (6 here), the pager keeps every page alive and
        // switching tabs does not rebuild them.
        pagerOrder.setOffscreenPageLimit(fragments.size());
        // Called after setAdapter so the tabs are built from the adapter's pages.
        tabOrder.setupWithViewPager(pagerOrder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.text_edit:
                // The menu is rebuilt on each click; its item order decides the position value the
                // listener receives.
                List<String> menus = new ArrayList<>();
                menus.add("已取消订单");

                CY4SPopMenu popMenu = new CY4SPopMenu(this, menus);
                popMenu.showAsDropDown(textMore);

                // The listener is attached after showing, which still works because a click can
                // only come after the menu is on screen.
                popMenu.setOnPopMenuItemClickListener(new CY4SPopMenu.OnPopMenuItemClickListener() {
                    @Override
                    public void onPopMenuItemClick(int position, String menuName) {
                        // Position 0 is the only item, "已取消订单".
                        if(0 == position) {
                            openActivity(UserGrouponOrderCancelListActivity.class);
                        }
                    }
                });

                break;
        }
    }
}
