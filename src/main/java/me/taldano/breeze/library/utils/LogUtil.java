/*
 * Writes debug and error messages to the Android log under one fixed tag, but only while the
 * shared static flag is set; the flag starts on.
 */
package me.taldano.breeze.library.utils;

import android.util.Log;

/**
 * @描述：日志输出，可在测试设置中开关
 */
public class LogUtil {

    private static final String TAG = "Breeze";

    private static boolean debug = true;

    /**
     * Turns both debug and error output on or off.
     */
    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void debug(String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text "null", so it is still logged.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        if (debug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
