/*
 * Drives an on-screen KeyboardView that types into one EditText. The constructor loads one of
 * three key layouts from XML, can shuffle the digit keys, attaches the layout and registers the
 * action listener. Each key press then reaches onKey, which edits the EditText's text at the
 * cursor, toggles shift or hides the view. showKeyboard and hideKeyboard only switch the view's
 * visibility, so the same view and EditText serve the object for its whole life.
 */
package cn.zendatra.tools;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import cn.zendatra.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：自定义键盘（密码、支付密码、身份证号输入），按键写入绑定的输入框
 */
public class KeyboardUtil {

    /**
     * 键盘类型
     */
    public enum TypeKeyboard {
        /**
         * 字母数字键盘
         */
        QWERTY,
        /**
         * 数字键盘
         */
        NUMBER,
        /**
         * 身份证键盘（数字和 X）
         */
        IDCARD
    }

    /**
     * Both are set once by the constructor and read by the listener on every key press.
     */
    private KeyboardView keyboardView;
    private EditText editText;

    /**
     * @param keyboardView 布局中的键盘控件
     * @param editText     输入框
     * @param type         键盘类型
     * @param isRandom     数字键是否随机排列
     */
    public KeyboardUtil(Context context, KeyboardView keyboardView, EditText editText, TypeKeyboard type, boolean isRandom) {
        this.keyboardView = keyboardView;
        this.editText = editText;

        Keyboard keyboard;
        // QWERTY, and any type not named below, falls to the default layout.
        switch (type) {
            case NUMBER:
                keyboard = new Keyboard(context, R.xml.keyboard_number);
                break;
            case IDCARD:
                keyboard = new Keyboard(context, R.xml.keyboard_idcard);
                break;
            default:
                keyboard = new Keyboard(context, R.xml.keyboard_qwerty);
                break;
        }
        // Shuffling runs before setKeyboard, so the view is handed keys that already carry their
        // new codes and labels.
        if (isRandom) {
            randomDigits(keyboard);
        }

        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        // The listener field is initialised at its declaration, which runs before the constructor
        // body, so it is not null here.
        keyboardView.setOnKeyboardActionListener(listener);
    }

    /**
     * 打乱数字键的顺序
     */
    private void randomDigits(Keyboard keyboard) {
        // Only keys whose first code is '0' to '9' take part; the two lists stay parallel, so
        // index i names both a key and its original digit.
        List<Keyboard.Key> digitKeys = new ArrayList<>();
        List<Integer> digits = new ArrayList<>();
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.codes[0] >= '0' && key.codes[0] <= '9') {
                digitKeys.add(key);
                digits.add(key.codes[0]);
            }
        }
        // Only the digit values move: each key keeps its place on the layout and gets a new code
        // and label, e.g. keys showing 1, 2, 3 may end up showing 3, 1, 2.
        Collections.shuffle(digits);
        for (int i = 0; i < digitKeys.size(); i++) {
            int code = digits.get(i);
            // The codes array is replaced by a single code, and the label must be reset too or the
            // key would still show its old digit.
            digitKeys.get(i).codes = new int[]{code};
            digitKeys.get(i).label = String.valueOf((char) code);
        }
    }

    /**
     * Only onKey acts; every other callback is left empty.
     */
    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            // With no cursor the selection start is negative, so edits go at the end of the text.
            if (start < 0) {
                start = editable.length();
            }
            switch (primaryCode) {
                case Keyboard.KEYCODE_DELETE:
                    // Delete removes the one character before the selection start and does nothing
                    // at position 0.
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                    break;
                // Cancel and done both close the keyboard without touching the text.
                case Keyboard.KEYCODE_CANCEL:
                case Keyboard.KEYCODE_DONE:
                    hideKeyboard();
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    // 切换大小写
                    keyboardView.setShifted(!keyboardView.isShifted());
                    break;
                default:
                    // Any other code is taken as a character; with shift on it is upper-cased,
                    // e.g. 'a' becomes 'A' while digits stay as they are, and shift stays on until
                    // pressed again.
                    char c = (char) primaryCode;
                    if (keyboardView.isShifted()) {
                        c = Character.toUpperCase(c);
                    }
                    editable.insert(start, Character.toString(c));
                    break;
            }
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // Both methods check visibility first, so a repeated call changes nothing.
        if (keyboardView.getVisibility() != View.VISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
        }
    }

    /**
     * 键盘是否显示
     */
    public boolean isShowSeyboard() {
        // INVISIBLE and GONE both count as hidden.
        return keyboardView.getVisibility() == View.VISIBLE;
    }
}
