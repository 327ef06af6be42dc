/*
 * Adapter-fed FlowLayout that wraps item views onto new lines as space runs out. setAdapter stores
 * the adapter and calls notifyChange, which only appends views for positions beyond the current
 * child count, so views already added are never rebuilt, removed or reordered. Each appended view
 * gets the configured spacing as margins and, when a click listener was set beforehand, a handler
 * that reports its position and adapter item.
 */
package cn.zendatra.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.zendatra.R;

import com.wefika.flowlayout.FlowLayout;

/**
 * 自适应宽高的ListView
 */
public class FlowLayoutListView extends FlowLayout {

    /**
     * Holds half the XML spacing, applied as a margin on both sides so neighbours end up the full
     * value apart; 16px spacing gives 8px margins.
     */
    private int horizontalSpacing;
    private int verticalSpacing;
    private BaseAdapter adapter;
    private OnLinearLayoutListItemClickListener onItemClickListener;

    public FlowLayoutListView(Context context) {
        super(context);
    }

    public FlowLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayoutListView);
        horizontalSpacing = (int) typedArray.getDimension(R.styleable.FlowLayoutListView_fllvHorizontalSpacing, 0) / 2;
        verticalSpacing = (int) typedArray.getDimension(R.styleable.FlowLayoutListView_fllvVerticalSpacing, 0) / 2;
        // TypedArray是一个数组容器
        typedArray.recycle();
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        // Stored as given, without the halving the XML constructor applies.
        this.horizontalSpacing = horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void notifyChange() {
        int number = getChildCount();
        // Only growth is handled: 3 children with 5 items adds positions 3 and 4, and a shrinking
        // adapter changes nothing.
        if (adapter != null && number < adapter.getCount()) {
            // One LayoutParams instance is shared by all views added in this pass.
            LayoutParams params = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = horizontalSpacing;
            params.rightMargin = horizontalSpacing;
            params.topMargin = verticalSpacing;
            params.bottomMargin = verticalSpacing;
            for (int i = number; i < adapter.getCount(); i++) {
                final int index = i;
                // No convertView or parent is passed, so the adapter has to create a fresh view.
                final View view = adapter.getView(i, null, null);
                if (onItemClickListener != null) {      //如果设置了回调，则设置点击事件
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // index and view are captured per item, so each click reports its own
                            // position and the adapter's item at that position when clicked.
                            onItemClickListener.onListItemClick(FlowLayoutListView.this, view, index, adapter.getItem(index));
                        }
                    });
                }
                addView(view, params);
            }
        }
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        notifyChange();
    }

    /**
     * Only views added after this call get a click handler, so set it before setAdapter.
     */
    public void setOnItemClickListener(OnLinearLayoutListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 自定义item点击事件回调
     */
    public interface OnLinearLayoutListItemClickListener {

        /**
         * parent is this view, v the clicked item view, position its adapter index and dataObj
         * adapter.getItem(position).
         */
        void onListItemClick(ViewGroup parent, View v, int position, Object dataObj);

    }
}
