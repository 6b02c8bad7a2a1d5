package com.dravenix.localplayer.util;

import android.content.Context;

/**
 * Screen sizes, dp to px and the mm:ss / hh:mm:ss text of a time in milliseconds.
 */
public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String formatTime(int timeMs) {
        return TimeUtils.formatDuration(timeMs / 1000, timeMs >= 3600 * 1000);
    }
}
