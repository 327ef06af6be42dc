/*
 * A ViewPager whose swiping a flag can switch off at runtime. Both touch methods check the flag.
 */
package me.taldano.breeze.library.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @描述：可禁止手指滑动翻页的 ViewPager，setCurrentItem 仍可翻页
 */
public class NoScrollbarViewPager extends ViewPager {

    private boolean canScroll = true;

    public NoScrollbarViewPager(Context context) {
        super(context);
    }

    public NoScrollbarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false 时不响应滑动，触摸事件交给子 View
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When canScroll is false, the pager's own code is never called, and returning false
        // leaves the gesture to child views.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so it passes up to the parent.
        return canScroll && super.onTouchEvent(ev);
    }
}
