// Replacement for the playerbase library: formats a time in ms as mm:ss (or h:mm:ss).
package com.kk.taurus.playerbase.utils;

import java.util.Locale;

public final class TimeUtil {
    private TimeUtil() {
    }

    public static String getTime(int timeMs) {
        if (timeMs < 0) {
            timeMs = 0;
        }
        int total = timeMs / 1000;
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
