/*
 * Draws a row of dots, one for each item of a CirculateViewFlow, with an opaque white dot at the
 * current index and half-transparent white dots elsewhere. The flow hands itself over through
 * setViewFlow and then reports each new index through onSwitched. Both calls re-measure and
 * redraw, because the dot count taken from the flow sets the measured width. Without a flow the
 * count is 0, so the view measures to its padding plus one pixel and draws nothing.
 */
package me.taldano.breeze.library.widget.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import me.taldano.breeze.library.utils.AppUtil;

/**
 * @描述：CirculateViewFlow 的圆点指示器，每张图一个点，当前张为实心白点，其余为半透明白点
 */
public class CircleFlowIndicator extends View {

    private CirculateViewFlow viewFlow;
    private int currentIndex;

    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    /** Gap between two dots. */
    private final float spacing;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        activePaint.setColor(Color.WHITE);
        // ARGB with alpha 0x80, so the inactive dots are white at about half opacity.
        inactivePaint.setColor(0x80FFFFFF);
        radius = AppUtil.dip2Px(context, 3.5f);
        spacing = AppUtil.dip2Px(context, 6);
    }

    void setViewFlow(CirculateViewFlow viewFlow) {
        this.viewFlow = viewFlow;
        // A new flow can bring a different dot count, and with it a different width.
        requestLayout();
        invalidate();
    }

    /**
     * Called by the flow whenever its item or its item count changes.
     */
    void onSwitched(int index) {
        currentIndex = index;
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return viewFlow == null ? 0 : viewFlow.getViewsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Example with no padding, radius 3.5 px, spacing 6 px and 3 dots: 3*7 + 2*6 + 1 = 34. The
        // +1 makes up for the int cast cutting off the fraction, and Math.max stops a count of 0
        // from subtracting one spacing.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
                + Math.max(0, count - 1) * spacing + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count <= 0) {
            return;
        }
        // The row of dots is centred in the space inside the padding.
        float rowWidth = count * 2 * radius + (count - 1) * spacing;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // If the view is narrower than the row this goes negative, and the row spills over both
        // sides equally.
        float left = getPaddingLeft() + (contentWidth - rowWidth) / 2;
        float cy = getPaddingTop() + contentHeight / 2;
        for (int i = 0; i < count; i++) {
            // Each dot sits one diameter plus one gap after the one before; with radius 3.5 and
            // spacing 6, dot 2 is centred at left + 3.5 + 2*13 = left + 29.5.
            float cx = left + radius + i * (2 * radius + spacing);
            // An index outside 0..count-1 leaves every dot inactive.
            canvas.drawCircle(cx, cy, radius, i == currentIndex ? activePaint : inactivePaint);
        }
    }
}
