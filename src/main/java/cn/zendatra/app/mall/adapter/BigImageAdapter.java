/*
 * Pages through a list of prepared image views, adding each view when its page is needed and
 * removing it when the page leaves. The view serves as the page key, and each page title is built
 * from its position.
 */
package cn.zendatra.app.mall.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 图片预览适配器：每页一张已建好的图片 View，标题为 "当前页/总页数"
 */
public class BigImageAdapter extends PagerAdapter {

    private List<View> views;

    public BigImageAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions count from zero, so the third page of five is titled "3/5".
        return (position + 1) + "/" + views.size();
    }
}
