// Stand-in for the Umeng Analytics SDK: no analytics service can be reached here; calls are kept in memory
// (the last page, event ids) and nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    private static boolean debugMode;
    private static boolean catchUncaughtExceptions = true;
    private static UMAnalyticsConfig config;
    private static String currentPage;
    private static final List<String> events = new ArrayList<>();

    private MobclickAgent() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        // This stub only stores the flag; in the SDK, the setting decides whether uncaught
        // exceptions are caught and reported.
        catchUncaughtExceptions = enabled;
    }

    public static void openActivityDurationTrack(boolean open) {
    }

    public static void startWithConfigure(UMAnalyticsConfig cfg) {
        config = cfg;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
        currentPage = page;
    }

    public static void onPageEnd(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
    }

    public static synchronized void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static synchronized void onEvent(Context context, String eventId, Map<String, String> map) {
        events.add(eventId);
    }

    public static synchronized void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        events.add(eventId);
    }

    public static synchronized void onEventBegin(Context context, String eventId) {
        events.add(eventId);
    }

    public static synchronized void onEventEnd(Context context, String eventId) {
        events.add(eventId);
    }

    public static void onKillProcess(Context context) {
    }

    public static class UMAnalyticsConfig {
        public final String appKey;
        public final String channelId;

        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
            this.appKey = appKey;
            this.channelId = channelId;
        }
    }
}
