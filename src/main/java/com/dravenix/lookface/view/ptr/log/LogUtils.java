/*
 * Wraps android.util.Log with a level threshold: each method prints only when logLevel is at or
 * below its own level (verbose 0, debug 1, info 2, error 4), and the format variants run
 * String.format only when arguments are passed.
 */
package com.dravenix.lookface.view.ptr.log;

import android.util.Log;

/**
 *日志输出工具类
 *
 */
public class LogUtils {
    
    /**
     * Output threshold; at 0 every method below logs.
     */
    private static int logLevel = 0;

    public static void verbose(String tag, String str, Object... format) {
        if (logLevel <= 0) {
            // Skipping String.format when no arguments are given keeps a literal '%' in str from
            // being read as a format specifier.
            if (format.length > 0) {
                str = String.format(str, format);
            }
            Log.v(tag, str);
        }
    }

    public static void debug(String tag, String str) {
        if (logLevel <= 1) {
            Log.d(tag, str);
        }
    }

    public static void debugFormat(String tag, String str, Object... format) {
        if (logLevel <= 1) {
            if (format.length > 0) {
                str = String.format(str, format);
            }
            Log.d(tag, str);
        }
    }

    public static void info(String tag, String str) {
        if (logLevel <= 2) {
            Log.i(tag, str);
        }
    }

    public static void infoFormat(String tag, String str, Object... format) {
        if (logLevel <= 2) {
            if (format.length > 0) {
                str = String.format(str, format);
            }
            Log.i(tag, str);
        }
    }

    public static void error(String tag, String str) {
        if (logLevel <= 4) {
            Log.e(tag, str);
        }
    }
}
