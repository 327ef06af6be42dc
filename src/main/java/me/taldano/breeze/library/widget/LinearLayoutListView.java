/*
 * Shows every adapter item in a non-scrolling vertical LinearLayout. For each item, notifyChange
 * builds a vertical wrapper holding the item view followed by a divider view sized by
 * dividerHeight. It only appends wrappers for positions beyond the current child count, so earlier
 * items are never refreshed or removed. Click listeners are attached at creation, so
 * setOnItemClickListener must precede setAdapter or notifyChange.
 */
package me.taldano.breeze.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import me.taldano.breeze.library.R;

/**
 * @描述：解决Scrollview嵌套ListView的机遇线性控件的ListView
 */
public class LinearLayoutListView extends LinearLayout {

    // 分隔线
    private Drawable divider;
    // 分隔线高度
    private float dividerHeight;

    private BaseAdapter adapter;
    private OnLinearLayoutListItemClickListener onItemClickListener;

    public LinearLayoutListView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // Built in code, the divider drawable stays null, giving a 1-pixel divider with no
        // background.
        dividerHeight = 1;
    }

    public LinearLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinearLayoutListView);
        divider = a.getDrawable(R.styleable.LinearLayoutListView_driver);
        // The default of 1 is in pixels; the value is truncated to int when used, so 1.5 becomes
        // 1.
        dividerHeight = a.getDimension(R.styleable.LinearLayoutListView_driverHeight, 1);
        a.recycle();

    }

    public void notifyChange() {
        int count = getChildCount();
        // Nothing happens when the adapter is unset or already has no more items than there are
        // children.
        if (adapter != null && count < adapter.getCount()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            for (int i = count; i < adapter.getCount(); i++) {
                final int index = i;
                final LinearLayout layout = new LinearLayout(getContext());
                layout.setLayoutParams(params);
                layout.setOrientation(VERTICAL);
                // A new view is requested for each position with no convertView or parent.
                final View obj = adapter.getView(index, null, null);
                if (onItemClickListener != null) {
                    obj.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The view reported is the wrapper layout holding the item and its
                            // divider, not the item view itself.
                            onItemClickListener.onListItemClick(LinearLayoutListView.this,
                                    layout, index, adapter.getItem(index));
                        }
                    });
                }
                // Every item, including the last, gets a divider below it.
                View driver = new View(getContext());
                driver.setBackgroundDrawable(divider);
                driver.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, (int) dividerHeight));
                layout.addView(obj);
                layout.addView(driver);
                // Wrappers are appended in order, so index matches the next child slot.
                addView(layout, index);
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

    public void setOnItemClickListener(OnLinearLayoutListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnLinearLayoutListItemClickListener {
        void onListItemClick(ViewGroup list, View view, int position, Object item);
    }

}
