/*
 * A RecyclerView item decoration that surrounds every positioned item with fixed spacing. The
 * constructor converts the four dp values to pixels once through AppUtil.dip2Px. getItemOffsets
 * then copies those stored pixel values into outRect on each layout pass.
 */
package me.taldano.breeze.library.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表边距处理
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * These four offsets hold pixels, already converted from dp in the constructor.
     */
    int top ;
    int left ;
    int buttom ;
    int right ;
    RecyclerView.Adapter mAdapter;

    /**
     * Arguments arrive in the order top, left, bottom, right, which differs from the left, top,
     * right, bottom order of Rect and setMargins.
     */
    public SpaceItemDecoration(Context context,int top, int left, int buttom, int right, RecyclerView.Adapter adapter) {
        this.top = AppUtil.dip2Px(context, top);
        this.left = AppUtil.dip2Px(context, left);
        this.buttom = AppUtil.dip2Px(context, buttom);
        this.right = AppUtil.dip2Px(context, right);
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // A view with no position (NO_POSITION) gets no offsets at all. Every other item gets the same
            // four offsets, so adjacent items are separated by bottom plus top.
            if (parent.getChildPosition(view) != RecyclerView.NO_POSITION) {
                outRect.top = top;
            }else{
                outRect.top = 0;
            }
            // Each side repeats the same position test, so all four sides are either set together
            // or zeroed together.
            if (parent.getChildPosition(view) != RecyclerView.NO_POSITION) {
                outRect.left = left;
            }else{
                outRect.left = 0;
            }
            if (parent.getChildPosition(view) != RecyclerView.NO_POSITION) {
                outRect.bottom = buttom;
            }else{
                outRect.bottom = 0;
            }
            if (parent.getChildPosition(view) != RecyclerView.NO_POSITION) {
                outRect.right = right;
            }else{
                outRect.right = 0;
            }
    }



}
