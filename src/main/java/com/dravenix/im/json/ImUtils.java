/*
 * Static helpers used across the IM code, holding no state beyond one shared Gson and one shared
 * JsonParser. The sorting helpers order messages and conversations by nullable Long values through
 * one comparison in which null counts as the smallest value. The time helpers build a new
 * SimpleDateFormat on each call and choose a pattern by comparing the date's year and day of year
 * with the current time. The remaining helpers check file existence, EXIF rotation, connectivity
 * and closeness in time.
 */
package com.dravenix.im.json;

import android.content.Context;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.dravenix.im.dao.Conversation;
import com.dravenix.im.dao.IMMessage;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the IM core: JSON, ordering, file paths and time texts.
 */
public final class ImUtils {

    private static final long FIVE_MINUTES = 5 * 60 * 1000L;
    /**
     * One instance is shared by all callers.
     */
    private static final Gson GSON = new Gson();
    private static final JsonParser JSON_PARSER = new JsonParser();

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private ImUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static JsonParser getJsonParser() {
        return JSON_PARSER;
    }

    public static boolean objectsEqual(Long a, Long b) {
        // Two nulls are equal. One null and one value are not.
        return a == null ? b == null : a.equals(b);
    }

    /** The local file when it still exists, else the url. */
    public static String pickExistingPath(String file, String url) {
        // A null or empty file, or one that no longer exists on disk, falls through to the url.
        if (!TextUtils.isEmpty(file) && new File(file).exists()) {
            return file;
        }
        // When the url is also empty, the file comes back as given, even if it is empty or
        // missing. For example, ("/tmp/a.jpg" missing, "") returns "/tmp/a.jpg".
        return TextUtils.isEmpty(url) ? file : url;
    }

    /** Rotation in degrees (0, 90, 180, 270) from the image's EXIF orientation. */
    public static int readExifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to degrees. Mirrored orientations and NORMAL give
            // 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file whose EXIF cannot be read also gives 0.
            return 0;
        }
    }

    /** Orders by remote id, then by local send counter, then by send time. */
    public static void sortMessages(List<IMMessage> messages, final boolean descending) {
        // A null list is left alone. Otherwise the list is sorted in place.
        if (messages == null) {
            return;
        }
        Collections.sort(messages, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage a, IMMessage b) {
                // The remote id decides first, the local send counter breaks ties, and then the
                // send time does. Each treats null as smallest, so remote ids (null, 7) put the
                // null first ascending and last descending.
                int c = compareLongs(a.getRemoteId(), b.getRemoteId());
                if (c == 0) {
                    c = compareLongs(a.getLocalSendCounter(), b.getLocalSendCounter());
                }
                if (c == 0) {
                    c = compareLongs(a.getSendTime() == null ? null : a.getSendTime().getTime(),
                            b.getSendTime() == null ? null : b.getSendTime().getTime());
                }
                // Negating the result is safe because compareLongs returns only -1, 0 or 1.
                // Collections.sort is stable, so fully tied messages keep their order.
                return descending ? -c : c;
            }
        });
    }

    /** Orders by the id of the last message; conversations without one go last when descending. */
    public static void sortConversations(List<Conversation> conversations, final boolean descending) {
        if (conversations == null) {
            return;
        }
        Collections.sort(conversations, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                // A conversation whose lastMsgId is null counts as Long.MIN_VALUE, so it comes
                // first ascending and last descending.
                int c = compareLongs(a.getLastMsgId(), b.getLastMsgId());
                return descending ? -c : c;
            }
        });
    }

    private static int compareLongs(Long a, Long b) {
        // Null becomes Long.MIN_VALUE, so a real Long.MIN_VALUE ties with null.
        long x = a == null ? Long.MIN_VALUE : a;
        long y = b == null ? Long.MIN_VALUE : b;
        // Compares instead of subtracting, because a difference such as 5 minus Long.MIN_VALUE
        // would overflow.
        return x < y ? -1 : (x == y ? 0 : 1);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as no network.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // An absent active network, or one that is not connected, gives false.
        return info != null && info.isConnected();
    }

    /** Time of a message in a chat: "HH:mm" today, "MM-dd HH:mm" this year, else with the year. */
    public static String formatMessageTime(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        // The year is checked first, so a time from another year always gets the full pattern.
        // Within the current year, a different day of year adds the month and day.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        // Builds a new formatter on each call, because SimpleDateFormat keeps internal state and
        // is not safe to share across threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Time in a conversation list: "HH:mm" today, "昨天" yesterday, else the date. */
    public static String formatRelativeTime(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // The difference in day of year within the same year. A future time gives a negative
            // count and falls through to "MM-dd".
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
            } else if (days == 1) {
                return "昨天";
            }
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date);
        }
        // Any other year gets the full date. This includes a time one day back that falls in the
        // previous year.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    public static boolean isWithinFiveMinutes(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        // The check is inclusive and ignores order: times exactly 300000 ms apart count as within
        // five minutes whichever comes first.
        return Math.abs(second.getTime() - first.getTime()) <= FIVE_MINUTES;
    }
}
