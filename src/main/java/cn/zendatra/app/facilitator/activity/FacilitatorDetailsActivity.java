/*
 * Builds a four-page ViewPager with a TabLayout for one service provider. All four fragments
 * receive the activity's extras as their arguments, so each reads the same values. The pager keeps
 * every page created. When the extras ask for booking, the pager jumps to the fourth page after
 * the tabs are linked.
 */
package cn.zendatra.app.facilitator.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.facilitator.fragment.FacilitatorAppointFragment;
import cn.zendatra.app.facilitator.fragment.FacilitatorCommentFragment;
import cn.zendatra.app.facilitator.fragment.FacilitatorFragment;
import cn.zendatra.app.facilitator.fragment.FacilitatorServiceFragment;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A service provider's page with four tabs: the shop, its services, its comments and booking. The
 * extras ("sid", and "type" = "appoint" to open on the booking tab) are handed to every tab as
 * arguments.
 */
public class FacilitatorDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index of FacilitatorAppointFragment in fragmentList: the fourth entry, counting from 0.
     */
    private static final int TAB_APPOINT = 3;
    private ViewPager pagerFacilitator;
    private TabLayout tabFacilitator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_facilitator_details);
        getData();
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = getView(R.id.tv_title);
        textTitle.setText(getTitle());
        pagerFacilitator = getView(R.id.pager_facilitator);
        tabFacilitator = getView(R.id.tab_facilitator);
    }

    private void getData() {
        Bundle extras = getExtras();

        // Titles must stay in the same order as the fragments; the booking tab is TAB_APPOINT.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new FacilitatorFragment());
        fragmentList.add(new FacilitatorServiceFragment());
        fragmentList.add(new FacilitatorCommentFragment());
        fragmentList.add(new FacilitatorAppointFragment());
        for (Fragment fragment : fragmentList) {
            // The same Bundle object is set on all four fragments. setArguments has to happen
            // here, before the adapter adds the fragments.
            fragment.setArguments(extras);
        }
        List<String> titles = new ArrayList<>();
        titles.add("商家");
        titles.add("服务");
        titles.add("评价");
        titles.add("预约");

        pagerFacilitator.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles));
        // With the limit equal to the page count (4), no page is destroyed and rebuilt when the
        // user switches tabs.
        pagerFacilitator.setOffscreenPageLimit(fragmentList.size());
        tabFacilitator.setupWithViewPager(pagerFacilitator);
        // extras is null when the activity starts without any, and the pager then stays on the
        // first page. setCurrentItem runs after setupWithViewPager so the selected tab follows the
        // jump.
        if (extras != null && "appoint".equals(extras.getString("type"))) {
            pagerFacilitator.setCurrentItem(TAB_APPOINT);
        }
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
