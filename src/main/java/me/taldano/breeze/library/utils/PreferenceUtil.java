/*
 * Reads and writes string and boolean values in the app's default SharedPreferences. Each instance
 * looks these preferences up once, in its constructor.
 */
package me.taldano.breeze.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * @描述：应用默认 SharedPreferences 的读写
 */
public class PreferenceUtil {

    private SharedPreferences preferences;

    public PreferenceUtil(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getStringPreference(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setStringPreference(String key, String value) {
        // apply updates the in-memory values at once, so a following get sees the new value, and
        // it writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBooleanPreference(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBooleanPreference(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
