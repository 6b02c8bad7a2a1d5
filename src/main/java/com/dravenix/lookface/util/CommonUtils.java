/*
 * Shared helpers used across screens, with one piece of shared state: the time of the last
 * accepted click, which isFastClick reads and updates under the class lock. Several helpers reach
 * the application through App.getInstance(), including the network checks, the cache paths and the
 * time formatting. Times passed to the formatters may be in seconds or milliseconds, and toMillis
 * normalises them before they are compared with the clock. Gift image lookups scan GiftApi.giftDir
 * for file names built from the type and the id.
 */
package com.dravenix.lookface.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.pay.api.GiftApi;
import com.dravenix.lookface.user.UserSession;

import java.io.Closeable;
import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers shared by every screen: network state, click debouncing, gift image cache
 * paths, text and time formatting, file and equality helpers.
 */
public final class CommonUtils {

    /** First frame of the last screen recording, uploaded with it. */
    public static String firstFramePath = cachePath("screenShareFirstFrame.jpg");
    /** Snapshot of the group card shared from GroupShareDialog. */
    public static String groupShareBitmapPath = cachePath("groupShare.png");
    /** The screenshot the screenshot share dialog sends. */
    public static String screenshotPath = cachePath("screenshot.png");

    /**
     * A click less than 500 ms after the last accepted one counts as a repeat.
     */
    private static final long FAST_CLICK_MS = 500;
    /**
     * Time in ms of the last click isFastClick accepted. It is one value for every caller, so a
     * tap on one button can make a tap on another button within the window count as fast.
     */
    private static long lastClickTime;
    /**
     * Exactly 11 digits, the first being 1: "13800000000" matches, while a 10-digit string or one
     * starting with 2 does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private CommonUtils() {
    }

    /**
     * Prefers the external cache folder, then the internal one. If there is no App instance yet
     * when the static fields above are set, the bare name is returned as a relative path.
     */
    private static String cachePath(String name) {
        App app = App.getInstance();
        File dir = app == null ? null : app.getExternalCacheDir();
        if (dir == null && app != null) {
            dir = app.getCacheDir();
        }
        return dir == null ? name : new File(dir, name).getAbsolutePath();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    /**
     * False when there is no App instance or no ConnectivityManager. Otherwise it reports whether
     * the active network says it is connected.
     */
    public static boolean isNetworkConnected() {
        App app = App.getInstance();
        if (app == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shows the offline toast when there is no network; returns true when offline, so callers
     * stop there.
     */
    public static boolean showNetworkErrorIfOffline() {
        return showNetworkErrorIfOffline(R.string.common_network_error);
    }

    /**
     * Same return rule as the no-argument form, with the toast text given as a string resource id.
     */
    public static boolean showNetworkErrorIfOffline(int strRes) {
        if (isNetworkAvailable()) {
            return false;
        }
        ToastUtils.showShortToast(strRes);
        return true;
    }

    /** True when called again within half a second of the last accepted click. */
    public static boolean isFastClick() {
        return isFastClick(FAST_CLICK_MS);
    }

    /**
     * A click less than ms after the last accepted one is reported as fast and not recorded. Any
     * other click is accepted and its time is stored. With ms 500: a click at 1000 is accepted,
     * 1300 is fast, and 1600 is accepted, because the window is measured from 1000. The now >=
     * lastClickTime check lets a click through if the clock has moved backwards.
     */
    public static synchronized boolean isFastClick(long ms) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < ms && now >= lastClickTime) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static String getUdid() {
        return UserSession.udid;
    }

    /**
     * True when the package manager knows this exact package name; NameNotFoundException means it
     * is not installed.
     */
    public static boolean isWeiboInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Where GiftApi.downloadGiftImage keeps a gift's "small" or "big" image, or null. */
    public static String getCachedPicturePath(String giftId, String type) {
        File dir = new File(GiftApi.giftDir);
        // listFiles gives null when the folder is missing or unreadable, and then nothing is
        // cached.
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        // The trailing dot stops one id matching a longer one. For type "small" and id 12 the
        // prefix is "small12.", which matches "small12.png" but not "small123.png".
        String prefix = type + giftId + ".";
        for (File f : files) {
            // Zero-length files are skipped and never reported as cached.
            if (f.getName().startsWith(prefix) && f.length() > 0) {
                return f.getAbsolutePath();
            }
        }
        return null;
    }

    public static String getCachedPicturePath(int giftId, String type) {
        return getCachedPicturePath(String.valueOf(giftId), type);
    }

    public static boolean hasCachedPicture(int giftId, String type) {
        return getCachedPicturePath(giftId, type) != null;
    }

    public static boolean isNotificationEnabled(Context context) {
        // Below KitKat no check is made and true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return true;
    }

    public static void setTextOrEmpty(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /**
     * Depth first, so children are removed before their folder, because File.delete fails on a
     * folder that is not empty. A failed delete is ignored.
     */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * False for a null or empty path.
     */
    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** 6.0 gives "6", 6.5 gives "6.5", 6.125 gives "6.13". */
    public static String formatDecimal(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * For example, 1500000000 becomes 1500000000000 and 1500000000000 stays as it is.
     */
    private static long toMillis(long time) {
        // Times under 10^12 are in seconds.
        return time < 1000000000000L ? time * 1000 : time;
    }

    /** Notification times: "just now", minutes, hours, "yesterday", then the date. */
    public static String formatRecentTime(long time) {
        long millis = toMillis(time);
        long diff = System.currentTimeMillis() - millis;
        Context ctx = App.getInstance();
        // A time in the future gives a negative diff and lands here.
        if (diff < 60 * 1000L) {
            return ctx.getString(R.string.time_just_now);
        }
        if (diff < 60 * 60 * 1000L) {
            // Whole minutes rounded down: a diff of 150000 ms gives 2.
            return ctx.getString(R.string.time_minutes_ago, diff / 60000);
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Hours are used only while the time is on today's calendar date, so 3 h 59 min ago
        // earlier today shows 3.
        if (isSameDay(new Date(millis))) {
            return ctx.getString(R.string.time_hours_ago, diff / 3600000);
        }
        // Yesterday is compared by calendar date, not by 24 hours: 23:00 yesterday seen at 01:00
        // shows "yesterday", not hours.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return ctx.getString(R.string.time_yesterday);
        }
        // The year is left out only for dates in the current year.
        String pattern = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Feed and comment times: relative up to a day, then days, then the date. */
    public static String getRelativeTime(long time) {
        long millis = toMillis(time);
        long diff = System.currentTimeMillis() - millis;
        Context ctx = App.getInstance();
        if (diff < 60 * 1000L) {
            return ctx.getString(R.string.time_just_now);
        }
        if (diff < 60 * 60 * 1000L) {
            return ctx.getString(R.string.time_minutes_ago, diff / 60000);
        }
        // Unlike formatRecentTime, these cut-offs use elapsed time, not calendar dates.
        if (diff < 24 * 60 * 60 * 1000L) {
            return ctx.getString(R.string.time_hours_ago, diff / 3600000);
        }
        // The trailing L makes the product a long; 2,592,000,000 ms (30 days) would not fit in an
        // int.
        if (diff < 30 * 24 * 60 * 60 * 1000L) {
            return ctx.getString(R.string.time_days_ago, diff / 86400000);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Compares year and day of year in the default time zone.
     */
    public static boolean isSameDay(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isEqual(Object a, Object b) {
        // Two nulls are equal; a null and a non-null value are not.
        return a == b || (a != null && a.equals(b));
    }

    public static int hashOf(Object... values) {
        // Order matters, and null elements hash as 0, in line with isEqual on each position.
        return Arrays.hashCode(values);
    }

    /**
     * Any exception from close is swallowed, so this can be called from finally blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static DisplayMetrics getScreenMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; 0 when it is not defined.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** True when the fragment can no longer touch its views (detached, removed or finishing). */
    public static boolean isFragmentUnavailable(Fragment fragment) {
        return fragment == null || !fragment.isAdded() || fragment.isRemoving() || fragment.getActivity() == null
                || fragment.getActivity().isFinishing();
    }

    public static boolean isFragmentInvalid(Fragment fragment) {
        // Same test as isFragmentUnavailable.
        return isFragmentUnavailable(fragment);
    }

    public static boolean isValidPhoneNumber(String phone) {
        // Null is not valid. The whole string must match, so spaces or a leading + fail.
        return phone != null && PHONE.matcher(phone).matches();
    }
}
