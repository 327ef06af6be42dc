/*
 * Reads the system status bar height and lets page content extend under a coloured status bar.
 * After that call, the page pads itself by that height.
 */
package me.taldano.breeze.library.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * @描述：沉浸式状态栏
 */
public class StatusBarUtils {

    /**
     * 状态栏高度（px），取系统 dimen status_bar_height，没有时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when there is no such dimen, and that gives a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 内容延伸到状态栏下，并把状态栏设为 color（0 为全透明）。只在 5.0 起生效，更早的版本不处理；
     * 页面需自行留出 getStatusBarHeight 的高度
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor works only when the window draws the system bar backgrounds and
            // the translucent status flag is off. These two calls set that up first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // This replaces every system UI visibility flag the decor view had before.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(color);
        }
    }
}
