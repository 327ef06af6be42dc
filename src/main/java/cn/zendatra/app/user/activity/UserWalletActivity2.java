/*
 * Shows the wallet as two swipeable tabs, one per fragment, with a TabLayout bound to a ViewPager.
 * initView must run before getData, because getData uses the pager and tab fields that initView
 * assigns. The back button finishes the screen.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zendatra.R;
import cn.zendatra.app.mall.adapter.ViewPagerAdapter;
import cn.zendatra.app.user.fragment.UserWalletBalanceFragment;
import cn.zendatra.app.user.fragment.UserWalletKFragment;
import cn.zendatra.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：钱包界面
 */
public class UserWalletActivity2 extends BaseActivity implements View.OnClickListener {
    private TabLayout tabWallet;
    private ViewPager pagerWallet;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_wallet_2);
        getData();
    }

    private void getData() {
        Fragment fragmentBalance = new UserWalletBalanceFragment();
        Fragment fragmentK = new UserWalletKFragment();
        List<Fragment> list = new ArrayList<>();
        list.add(fragmentBalance);
        list.add(fragmentK);

        // 页面标题
        List<String> title = new ArrayList<>();
        // Titles pair with fragments by index: 0 is "余额" for UserWalletBalanceFragment and 1 is
        // "K币" for UserWalletKFragment, so both lists must keep the same order.
        title.add("余额");
        title.add("K币");
        // 使用的适配器
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), list, title);
        pagerWallet.setAdapter(adapter);
        // The limit equals the page count (2), so both fragments stay alive when the user switches
        // tabs instead of being rebuilt.
        pagerWallet.setOffscreenPageLimit(list.size());
        // setupWithViewPager creates one tab per adapter page, with labels taken from the titles
        // passed to ViewPagerAdapter.
        tabWallet.setupWithViewPager(pagerWallet);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        getView(R.id.ib_back).setOnClickListener(this);
        TextView textTitle = (TextView) getView(R.id.tv_title);
        textTitle.setText(getTitle());

        tabWallet = (TabLayout) getView(R.id.tab_wallet);
        pagerWallet = (ViewPager) getView(R.id.pager_wallet);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }
}
