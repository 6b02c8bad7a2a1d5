package com.dravenix.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server time (from the Date header of the last server answer) and date parsing.
 */
public class MTimeUtils {
    private static volatile long sServerOffset;

    /**
     * Called with the Date of a server answer; later getLastServerTime calls follow the server's clock.
     */
    public static void updateServerTime(long serverTime) {
        if (serverTime > 0) {
            sServerOffset = serverTime - System.currentTimeMillis();
        }
    }

    public static long getLastServerTime() {
        return System.currentTimeMillis() + sServerOffset;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or "yyyyMMdd"; null when none fits.
     */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMdd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(p, Locale.CHINA);
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    public static String getFormatDay(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
