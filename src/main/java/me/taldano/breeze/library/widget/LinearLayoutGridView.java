/*
 * Lays out adapter items as a non-scrolling grid: a vertical LinearLayout whose children are
 * horizontal row layouts, each holding columns equal-weight cells. notifyChange computes the row
 * count by ceiling division and appends only rows beyond the current child count, creating every
 * cell view once from the adapter. Rows already present are never rebuilt or removed. Click
 * listeners are attached when a cell is created, so setOnItemClickListener must be called before
 * setAdapter or notifyChange to affect those cells.
 */
package me.taldano.breeze.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import me.taldano.breeze.library.R;

/**
 * @描述：解决Scrollview嵌套GridView的机遇线性控件的GridView
 */
public class LinearLayoutGridView extends LinearLayout {

    private int columns;

    //是否用空白view占位
    private boolean isEmptyPlaceholder = true;

    private int horizontalSpacing;
    private int verticalSpacing;
    private BaseAdapter adapter;
    private OnLinearLayoutGirdItemClickListener onItemClickListener;

    public LinearLayoutGridView(Context context) {
        super(context);
        // Without attributes the grid has one column and no spacing.
        columns = 1;
        setOrientation(VERTICAL);
    }

    public LinearLayoutGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.LinearLayoutGridView);
        columns = a.getInteger(R.styleable.LinearLayoutGridView_columns, 1);

        // Each value is halved because it is applied to both opposing margins of every cell, so
        // two neighbouring cells are separated by the full attribute value.
        horizontalSpacing = (int)a.getDimension(R.styleable.LinearLayoutGridView_horizontalSpacing, 0)/2;
        verticalSpacing = (int)a.getDimension(R.styleable.LinearLayoutGridView_verticalSpacing, 0)/2;
        a.recycle();
        setOrientation(VERTICAL);
    }

    /**
     * 设置是否用空白view占位，默认true
     * @param isEmptyPlaceholder
     */
    public void setEmptyPlaceholder(boolean isEmptyPlaceholder) {
        // Only affects placeholder cells created after this call.
        this.isEmptyPlaceholder = isEmptyPlaceholder;
    }

    public void notifyChange(){
        if(adapter!=null) {
            int count = getChildCount();
            // Ceiling division: 7 items in 3 columns gives 7/3 = 2, and the remainder of 1 adds a
            // row, giving 3 rows.
            int totalLines = adapter.getCount() / columns;
            if ((adapter.getCount() % columns) != 0)
                totalLines++;
            //添加线性布局（View）
            if (count < totalLines) {
                LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                for (int i = count; i < totalLines; i++) {
                    final LinearLayout layout = new LinearLayout(getContext());
                    layout.setLayoutParams(params);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    for (int j = 0; j < columns; j++) {
                        // Width 0 with weight 1 makes all cells in a row share its width equally.
                        LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                        layoutParams.setMargins(verticalSpacing, horizontalSpacing, verticalSpacing, horizontalSpacing);
                        // Row-major index: with 3 columns, row 2 and column 1 give 3*2+1 = 7.
                        final int index = columns * i + j;
                        if (index < adapter.getCount()) {
                            // The null convertView and parent mean each cell gets a freshly
                            // created view that is never recycled.
                            final View view = adapter.getView(index, null, null);
                            if (onItemClickListener != null) {
                                view.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The item is fetched from the adapter at click time, not
                                        // when the cell was built.
                                        onItemClickListener.onGridItemClick(
                                                LinearLayoutGridView.this, view, index, adapter.getItem(index));
                                    }
                                });
                            }
                            layout.addView(view, layoutParams);
                        } else {
                            // Fills trailing cells of the last row: INVISIBLE keeps their weight
                            // so real items match other rows' width, while GONE lets the remaining
                            // items stretch across the row.
                            View view = new View(getContext());
                            layout.addView(view, layoutParams);
                            if(isEmptyPlaceholder) {
                                view.setVisibility(View.INVISIBLE);
                            }else{
                                view.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Rows are appended in order, so i equals the next free child index.
                    addView(layout, i);
                }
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

    public void setOnItemClickListener(OnLinearLayoutGirdItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnLinearLayoutGirdItemClickListener {
        void onGridItemClick(ViewGroup grid, View view, int position, Object item);
    }

}
