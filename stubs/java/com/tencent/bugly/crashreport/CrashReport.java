// Stand-in for the Bugly SDK: crash reports cannot be sent anywhere here; init keeps the settings and reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {

    private static UserStrategy strategy;
    private static String appId;

    private CrashReport() {
    }

    /**
     * The context and isDebug arguments are ignored here, while Bugly uses them to set up crash
     * capture.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy userStrategy) {
        CrashReport.appId = appId;
        CrashReport.strategy = userStrategy;
    }

    public static class UserStrategy {
        private String appChannel;
        private String appVersion;

        public UserStrategy(Context context) {
        }

        public UserStrategy setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public UserStrategy setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public String getAppChannel() {
            return appChannel;
        }

        public String getAppVersion() {
            return appVersion;
        }
    }
}
