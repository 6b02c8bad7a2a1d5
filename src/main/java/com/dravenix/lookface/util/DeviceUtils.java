/*
 * Small device helpers with no shared flow between them: opening a settings screen, showing a
 * notification-permission dialog, reading the wlan0 hardware address, and computing heap headroom.
 * Only getMacAddress keeps state, caching its result in a static field.
 */
package com.dravenix.lookface.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.room.film.NotificationPermissionDialog;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {

    private static String macAddress = "";

    // 专门跳转到app设置页
    public static void openAppSettings(Context context) {
        // Tries the app's own details page first, then the general application settings list, then
        // the top settings screen; the first two are checked with resolveActivity so startActivity
        // only gets them when some activity handles them. NEW_TASK lets a non-activity context
        // start them.
        Intent appIntent = new Intent();
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appIntent.setData(Uri.fromParts("package", context.getPackageName(), null));

        Intent settingIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS);
        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager packageManager = context.getPackageManager();
        ResolveInfo appInfo = packageManager.resolveActivity(appIntent, PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo settingInfo = packageManager.resolveActivity(settingIntent, PackageManager.MATCH_DEFAULT_ONLY);

        if (appInfo != null) {
            context.startActivity(appIntent);
        } else if (settingInfo != null) {
            context.startActivity(settingIntent);
        } else {
            context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    // 显示没有通知权限弹窗
    public static void showPermissionDialog(Context context) {
        // The dialog is shown only when notifications are off; otherwise nothing happens.
        boolean openNotify = CommonUtils.isNotificationEnabled(context);
        if (!openNotify) {
            NotificationPermissionDialog dialog = new NotificationPermissionDialog(context, R.style.LookFaceDialogStyle);
            dialog.show();
        }
    }

    public static String getMacAddress() {
        // Empty means not yet found, so a device without wlan0, or with a null hardware address,
        // repeats the interface scan on every call.
        if (TextUtils.isEmpty(macAddress)) {
            try {
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] macBytes = networkInterface.getHardwareAddress();
                        if (macBytes == null) {
                            macAddress = "";
                        } else {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (byte mac: macBytes) {
                                // Each byte becomes two uppercase hex digits and a colon, e.g.
                                // bytes 0x0a and 0xff give "0A:FF:", and the trailing colon is
                                // removed below to leave "0A:FF".
                                stringBuilder.append(String.format("%02X:", mac));
                            }
                            if (stringBuilder.length() > 0) {
                                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                            }
                            macAddress = stringBuilder.toString();
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                // Exceptions are only printed, and the cached or empty value is returned.
                e.printStackTrace();
            }
        }
        return macAddress;
    }

    public static long getUsedMemory() {
        Runtime runtime = Runtime.getRuntime();
        // Heap in use is totalMemory minus freeMemory, and the result is maxMemory minus that,
        // e.g. max 256 MB with 100 MB total and 40 MB free gives 256 - 60 = 196 MB.
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }
}
