/*
 * Screen that only hosts a MiniStoreFragment, swapped into the lay_store container.
 */
package cn.zendatra.app.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.zendatra.R;
import cn.zendatra.app.mall.fragment.MiniStoreFragment;
import cn.zendatra.base.BaseActivity;

public class UserMiniStoreActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_user_mini_store);
    }

    @Override
    protected void initView(int layoutID) {
        super.initView(layoutID);
        MiniStoreFragment fragment = new MiniStoreFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment lay_store holds, then adds a fresh MiniStoreFragment.
        fragmentTransaction.replace(R.id.lay_store, fragment).commit();
    }
}
