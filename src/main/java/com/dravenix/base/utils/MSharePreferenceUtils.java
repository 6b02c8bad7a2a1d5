/*
 * Typed get, put and delete calls on one private preferences file. Every instance opens the same
 * file, so values written through one instance are seen by all of them.
 */
package com.dravenix.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences file.
 */
public class MSharePreferenceUtils {
    private static final String NAME = "m_share_preference";
    private final SharedPreferences prefs;

    public MSharePreferenceUtils(Context context) {
        // The application context means this object holds no reference to a passed Activity;
        // MODE_PRIVATE keeps the file to this app.
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBooleanValue(String key, boolean def) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type.
        return prefs.getBoolean(key, def);
    }

    public int getIntValue(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLongValue(String key, long def) {
        return prefs.getLong(key, def);
    }

    public String getStringValue(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply changes memory at once and writes to disk in the background, so the next get
        // already sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void delete(String key) {
        // Removing a key that is not present changes nothing.
        prefs.edit().remove(key).apply();
    }
}
