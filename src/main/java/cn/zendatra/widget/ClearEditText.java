/*
 * Gives an EditText a clear button as its right compound drawable, shown only while the field has
 * focus and holds text. Focus and text callbacks both call updateClearIcon, which sets or removes
 * the right drawable while keeping the other three. A touch released over the button empties the
 * text, and that text change hides the button again through onTextChanged.
 */
package cn.zendatra.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.zendatra.R;

/**
 * 描述：带清除按钮的输入框
 * 有焦点且有内容时右侧显示清除按钮，点击清空内容。按钮图片取布局中的 drawableRight，没有时用默认图片
 */
public class ClearEditText extends EditText {

    private Drawable clearDrawable;
    /**
     * Holds the last focus state from onFocusChanged, because updateClearIcon is also called on
     * text changes, which carry no focus value.
     */
    private boolean focused;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout's right drawable is read here, before updateClearIcon can remove it.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.base_icon_clear);
        }
        // setCompoundDrawables draws a drawable at its own bounds, so they are set once here to
        // the intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        focused = hasFocus();
        updateClearIcon();
    }

    /**
     * 有焦点且有内容时显示清除按钮
     */
    private void updateClearIcon() {
        // 父类构造时也会回调 onTextChanged，此时还没有清除按钮
        if (clearDrawable == null) {
            return;
        }
        boolean visible = focused && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        this.focused = focused;
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A lift only counts as a clear tap while the button is actually shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // 点在清除按钮上
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            // The tap must fall in the right drawable's strip, e.g. width 300, total right padding
            // 50 and right padding 10 accept 250 < x < 290.
            if (touchable) {
                setText("");
            }
        }
        // The event still goes to EditText, so the tap is handled there as a normal touch too.
        return super.onTouchEvent(event);
    }
}
