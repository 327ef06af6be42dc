/*
 * Measures the grid at the height of all its rows, so it has nothing left to scroll.
 */
package me.taldano.breeze.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * @描述：不滚动、按内容撑开全部高度的 GridView，用于嵌套在 ScrollView 中
 */
public class NoScrollbarGridView extends GridView {

    public NoScrollbarGridView(Context context) {
        super(context);
    }

    public NoScrollbarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollbarGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * MeasureSpec keeps the mode in the top two bits, so MAX_VALUE >> 2 is the largest size that
     * fits. The width spec passes through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height makes the grid measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
