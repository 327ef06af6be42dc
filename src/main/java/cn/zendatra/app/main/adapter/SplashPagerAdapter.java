/*
 * Pages through a fixed list of views built by the caller. The pager adds the view for a position
 * when that page is needed and removes it when the page leaves, and the key for each page is the
 * view itself.
 */
package cn.zendatra.app.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页适配器，每页是一个已创建好的 View
 */
public class SplashPagerAdapter extends PagerAdapter {

    private List<View> list;

    public SplashPagerAdapter(Context context, List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the view, so the key and the page are the
        // same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
