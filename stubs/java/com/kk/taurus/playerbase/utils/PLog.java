// Replacement for the playerbase library: the library's log switch.
package com.kk.taurus.playerbase.utils;

import android.util.Log;

public final class PLog {
    public static boolean LOG_OPEN = true;

    private PLog() {
    }

    public static void d(String tag, String msg) {
        if (LOG_OPEN) {
            Log.d(tag, msg);
        }
    }
}
