/*
 * Reports whether WeChat, QQ (or TIM) and Weibo are installed by asking PackageManager for their
 * package info, and reads the app's version name and a device id.
 */
package com.dravenix.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class AppUtils {

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQINstalled(Context context) {
        // Either package is enough, so a device with only TIM counts as having QQ.
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.tim");
    }

    public static boolean isWeiboInstalled(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 only checks that the package exists; a package the system does not show to
            // this app also throws NameNotFoundException and counts as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName becomes "", the same as a lookup failure.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * ANDROID_ID, or a random id kept in the preferences when there is none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Only an empty ANDROID_ID leads to the stored fallback id.
        if (TextUtils.isEmpty(id)) {
            MSharePreferenceUtils prefs = new MSharePreferenceUtils(context);
            id = prefs.getStringValue("device_uuid", null);
            if (TextUtils.isEmpty(id)) {
                // A random UUID without its dashes gives 32 hex characters; it is saved, so later
                // calls return the same id until the preferences are cleared.
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.putString("device_uuid", id);
            }
        }
        return id;
    }
}
