/*
 * Formats second counts as clock strings and compares dates against calendar-day bounds in the
 * default time zone.
 */
package com.dravenix.localplayer.util;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * Treats the value as seconds: 3725 gives h 1, m 2, s 5, so "01:02:05" with hours, or "02:05"
     * without them, dropping the hour; negative parts print as "00", and hours of 100 or more
     * print in full.
     */
    public static String formatDuration(int timeMil, boolean isContainHour) {
        int s = timeMil % 60;
        timeMil = timeMil / 60;
        int m = timeMil % 60;
        int h = timeMil / 60;

        final StringBuilder sb = new StringBuilder();
        if (isContainHour) {
            if (h <= 0) {
                sb.append("00");
            } else if (h < 10) {
                sb.append("0").append(h);
            } else {
                sb.append(h);
            }
            sb.append(":");
        }

        if (m <= 0) {
            sb.append("00");
        } else if (m < 10) {
            sb.append("0").append(m);
        } else {
            sb.append(m);
        }
        sb.append(":");

        if (s <= 0) {
            sb.append("00");
        } else if (s < 10) {
            sb.append("0").append(s);
        } else {
            sb.append(s);
        }

        return sb.toString();
    }

    /**
     * Minutes are not wrapped into hours, so 3725 seconds gives "62'05''".
     */
    public static String formatMinutesSeconds(int timeMil) {
        int s = timeMil % 60;
        timeMil = timeMil / 60;
        int m = timeMil;

        final StringBuilder sb = new StringBuilder();

        if (m <= 0) {
            sb.append("00");
        } else if (m < 10) {
            sb.append("0").append(m);
        } else {
            sb.append(m);
        }
        sb.append("'");

        if (s <= 0) {
            sb.append("00");
        } else if (s < 10) {
            sb.append("0").append(s);
        } else {
            sb.append(s);
        }
        sb.append("''");

        return sb.toString();
    }

    /**
     * Strict at both ends: a date equal to from or to is not between them.
     */
    public static boolean isBetween(Date day, Date from, Date to) {
        return day.after(from) && day.before(to);
    }

    /**
     * Compares with the current time, so the result for a given date changes at midnight.
     */
    public static boolean isToday(Date day) {
        Date today = new Date();
        return isSameDay(day, today);
    }

    /**
     * Inclusive range from 00:00:00.000 to 23:59:59.999 of the target's day, so any instant in
     * that day matches.
     */
    public static boolean isSameDay(Date day, Date target) {
        Date todayStartTime = startOfDay(target);
        Date todayEndTime = endOfDay(target);
        return day.getTime() >= todayStartTime.getTime() && day.getTime() <= todayEndTime.getTime();
    }

    /**
     * Clears hours, minutes, seconds and milliseconds of the given date in the default time zone.
     */
    public static Date startOfDay(Date day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Sets the last millisecond of the given date's day, so it pairs with startOfDay as an
     * inclusive range.
     */
    public static Date endOfDay(Date day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }
}
