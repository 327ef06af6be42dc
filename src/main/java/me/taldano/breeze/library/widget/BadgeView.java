/*
 * Shows a count as white bold text on a rounded red background at the top-right of a target view.
 * setTargetView puts the badge into a FrameLayout with the target, wrapping the target in a new
 * one when needed. The constructor's FrameLayout params supply the corner gravity, and the margin
 * setters adjust them.
 */
package me.taldano.breeze.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.taldano.breeze.library.utils.AppUtil;

/**
 * @描述：数字角标，贴在目标 View 的右上角；数量不大于 0 时隐藏
 */
public class BadgeView extends TextView {

    private int badgeCount;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These params give the top-right gravity. setBadgeMargin later casts them back to
        // FrameLayout.LayoutParams.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setPadding(dip2Px(5), dip2Px(1), dip2Px(5), dip2Px(1));
        setBackground(9, Color.parseColor("#d3321b"));
        // The count starts at 0, so a new badge stays hidden until a positive count is set.
        setBadgeCount(0);
    }

    /**
     * 圆角背景
     * @param dipRadius  圆角半径（dp）
     * @param badgeColor 背景色
     */
    @SuppressWarnings("deprecation")
    public void setBackground(int dipRadius, int badgeColor) {
        float radius = dip2Px(dipRadius);
        // RoundRectShape takes an x and a y radius for each of the four corners, hence eight equal
        // values. The null inset and inner radii give a solid shape.
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(radii, null, null));
        background.getPaint().setColor(badgeColor);
        setBackgroundDrawable(background);
    }

    public void setBadgeCount(int count) {
        badgeCount = count;
        setText(String.valueOf(count));
        // GONE, unlike INVISIBLE, means a hidden badge takes no space. Counts are shown in full,
        // so 120 shows as "120".
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    /**
     * 四边外边距相同（dp）
     */
    public void setBadgeMargin(int dipMargin) {
        setBadgeMargin(dipMargin, dipMargin, dipMargin, dipMargin);
    }

    /**
     * 外边距（dp），相对目标 View 的右上角
     */
    public void setBadgeMargin(int leftDipMargin, int topDipMargin, int rightDipMargin, int bottomDipMargin) {
        // The cast works only while the params are still a FrameLayout.LayoutParams, as the
        // constructor set them.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.leftMargin = dip2Px(leftDipMargin);
        params.topMargin = dip2Px(topDipMargin);
        params.rightMargin = dip2Px(rightDipMargin);
        params.bottomMargin = dip2Px(bottomDipMargin);
        setLayoutParams(params);
    }

    /**
     * 把角标贴到 target 上。target 的父布局不是 FrameLayout 时，用一个 FrameLayout 在原位置替换 target，
     * 再把 target 和角标放进去
     */
    public void setTargetView(View target) {
        // Removing the badge from its earlier parent lets it move to a new target. If target is
        // null or detached, the badge stays unattached.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        // Calling this again on the same target finds the wrapping container here, so the target
        // is not wrapped twice. The badge aligns to this layout's top-right, not to the target's
        // own bounds.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);

            FrameLayout container = new FrameLayout(getContext());
            // The container takes the target's old index and params, so the surrounding layout is
            // unchanged. The target then fills the container, and the badge, added last, draws
            // over it.
            parent.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
    }

    private int dip2Px(float dip) {
        return AppUtil.dip2Px(getContext(), dip);
    }
}
