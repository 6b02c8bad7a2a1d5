// Stand-in for the JPush SDK: there is no push service here; init only records the call and no registration id is ever given.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private static boolean debugMode;
    private static boolean initialized;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        initialized = context != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** No device is registered with a push service here: always "". */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
