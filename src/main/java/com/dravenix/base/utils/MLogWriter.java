/*
 * Instance methods supply their stored tag and call the static methods, which log through
 * android.util.Log only while the shared toggle is on.
 */
package com.dravenix.base.utils;

import android.util.Log;

/**
 * Log output that the app can switch off (setToggle).
 */
public class MLogWriter {
    /**
     * Volatile, so a setToggle on one thread is seen by logging calls on others; logging starts
     * switched on.
     */
    private static volatile boolean sToggle = true;
    private final String tag;

    public MLogWriter(String tag) {
        this.tag = tag;
    }

    public static void setToggle(boolean toggle) {
        sToggle = toggle;
    }

    public void d(String msg) {
        d(tag, msg);
    }

    public void e(String msg) {
        e(tag, msg);
    }

    public void i(String msg) {
        i(tag, msg);
    }

    public void w(String msg) {
        w(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (sToggle) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sToggle) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sToggle) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (sToggle) {
            Log.w(tag, String.valueOf(msg));
        }
    }
}
