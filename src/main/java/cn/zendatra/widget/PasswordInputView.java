/*
 * Shows a six-digit payment PIN as a row of boxes, with one filled dot per entered character
 * instead of the text. init caps input at six characters with a length filter, hides the cursor
 * and sets up the border and dot paints. onDraw replaces EditText's drawing entirely, painting a
 * white rounded frame split into equal cells and a dot centred in each filled cell.
 */
package cn.zendatra.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 描述：支付密码输入框
 * 6 个方格，每输入一位在对应方格中画一个圆点，不显示明文；最多输入 6 位
 */
public class PasswordInputView extends EditText {

    /**
     * 密码位数
     */
    private static final int PASSWORD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Pixels per dp, giving the 1 dp border width and the 3 dp corner radius.
     */
    private float density;

    public PasswordInputView(Context context) {
        super(context);
        init();
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        density = getResources().getDisplayMetrics().density;
        // setFilters replaces any filters set in the layout with this single length filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(0xffcccccc);

        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(0xff333333);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 不调用父类，明文不画出来
        canvas.save();
        // Undoing the scroll offset keeps the boxes in place if EditText scrolls its content.
        canvas.translate(getScrollX(), getScrollY());
        // The frame is inset by half the stroke width so the whole stroke stays inside the view.
        float half = borderPaint.getStrokeWidth() / 2;
        float width = getWidth();
        float height = getHeight();
        float cell = width / PASSWORD_LENGTH;

        canvas.drawColor(Color.WHITE);
        rect.set(half, half, width - half, height - half);
        canvas.drawRoundRect(rect, 3 * density, 3 * density, borderPaint);
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, borderPaint);
        }

        // The min keeps the dot count within the six cells.
        int length = Math.min(getText().length(), PASSWORD_LENGTH);
        // Example: a 300x50 view has 50 px cells and dots of radius 6.25 centred at x = 25, 75, …
        // and y = 25.
        float radius = Math.min(cell, height) / 8;
        for (int i = 0; i < length; i++) {
            canvas.drawCircle(cell * i + cell / 2, height / 2, radius, dotPaint);
        }
        canvas.restore();
    }
}
