/*
 * Shows the user's rebate orders in four tabs and checks for orders not yet rebated each time the
 * screen resumes. initView builds one UserRebateFragment per TypeRebate value and pairs them in
 * order with four status titles from CY4SApp.REBATE. It then links the pager to the tab bar.
 * onResume calls getData, which asks RebateInteracter for those orders with this activity as the
 * OnRebateOrdersListener. setRebateOrdersReslut then shows a NoRebateDialog with the returned
 * list.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.CY4SApp;
import cn.zendatra.R;
import cn.zendatra.app.insurance.dialog.NoRebateDialog;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.app.user.fragment.UserRebateFragment;
import cn.zendatra.base.BaseActivity;
import cn.zendatra.interacter.RebateInteracter;
import cn.zendatra.listener.OnRebateOrdersListener;
import cn.zendatra.model.UsesrRebateNewModel;

import java.util.ArrayList;
import java.util.List;

public class UserRebateActivity extends BaseActivity implements View.OnClickListener, OnRebateOrdersListener {

    //    UI
    private TabLayout  tabRebate;
    private ViewPager  pagerRebate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(R.layout.activity_user_rebate);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getData();
    }

    private void getData() {
        RebateInteracter interacter = new RebateInteracter();
        // Reads CY4SApp.USER directly, so this screen expects a logged-in user; since it runs from
        // onResume, the request repeats on every return to the screen.
        interacter.getNoRebateOrders(CY4SApp.USER.getUser_name(), CY4SApp.USER.getPassword(), this);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);

        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        // The screen title and the four tab titles come from CY4SApp.REBATE, which must already be
        // loaded when the layout is built.
        textTitle.setText(CY4SApp.REBATE.getMy_rebate_name4());

        tabRebate = (TabLayout) getView(R.id.tab_rebate);
        pagerRebate = (ViewPager) getView(R.id.pager_rebate);

        Bundle bundle0 = new Bundle();
        bundle0.putSerializable("type", UserRebateFragment.TypeRebate.ALL);
        UserRebateFragment fragment0 = new UserRebateFragment();
        fragment0.setArguments(bundle0);

        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("type", UserRebateFragment.TypeRebate.NOT_REBATE);
        UserRebateFragment fragment1 = new UserRebateFragment();
        fragment1.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("type", UserRebateFragment.TypeRebate.REBATEING);
        UserRebateFragment fragment2 = new UserRebateFragment();
        fragment2.setArguments(bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("type", UserRebateFragment.TypeRebate.DONE);
        UserRebateFragment fragment3 = new UserRebateFragment();
        fragment3.setArguments(bundle3);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(fragment0);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

        // Titles are added in the same order as the fragments, so the adapter pairs status0 with
        // ALL, status1 with NOT_REBATE, status2 with REBATEING and status3 with DONE.
        List<String> titles = new ArrayList<>();
        titles.add(CY4SApp.REBATE.getMy_rebate_status0());
        titles.add(CY4SApp.REBATE.getMy_rebate_status1());
        titles.add(CY4SApp.REBATE.getMy_rebate_status2());
        titles.add(CY4SApp.REBATE.getMy_rebate_status3());

        pagerRebate.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit equal to the fragment count (4) keeps every tab's page loaded while another tab
        // is shown, instead of destroying pages off screen.
        pagerRebate.setOffscreenPageLimit(fragments.size());
        tabRebate.setupWithViewPager(pagerRebate);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;

        }
    }

    @Override
    public void setRebateOrdersReslut(List<UsesrRebateNewModel> model) {

        // Only a null result skips the dialog; any non-null list, even an empty one, creates and
        // shows a NoRebateDialog.
        if (model != null) {
            NoRebateDialog dialog = new NoRebateDialog(this, model);
            dialog.show();
        }

    }
}
