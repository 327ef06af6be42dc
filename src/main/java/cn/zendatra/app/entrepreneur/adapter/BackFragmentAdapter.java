package cn.zendatra.app.entrepreneur.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.zendatra.app.mall.adapter.ViewPagerAdapter;

import java.util.List;

/**
 * Pages of the back-office tab screens, one fragment per page in list order: ViewPagerAdapter
 * without titles, since those screens draw their own tab views.
 */
public class BackFragmentAdapter extends ViewPagerAdapter {

    public BackFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, null);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
