/*
 * Reports whether the app may draw overlay windows. On API 23 and up it asks
 * Settings.canDrawOverlays. On API 18 to 22 it calls AppOpsManager.checkOp through reflection with
 * op code 24, and below API 18 it returns true.
 */
package com.dravenix.lookface.ui.room.chat.floating;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

public class OverlayPermissionHelper {
    public static boolean canDrawOverlays(Context context) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = Settings.canDrawOverlays(context);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                result = isOpAllowed(context, 24);
            }
        }
        return result;
    }

    /**
     * checkOp(int, int, String) is reached by reflection, and any failure while finding or
     * invoking it is logged and yields false. Only MODE_ALLOWED counts as allowed.
     * Binder.getCallingUid gives the app's own uid when no binder call is in progress.
     */
    private static boolean isOpAllowed(Context context, int op) {
        boolean allowed = false;
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method checkOp =
                    AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            allowed =
                    (int) checkOp.invoke(manager, op, Binder.getCallingUid(), context.getPackageName()) ==
                            AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.e("ezy-settings-compat", Log.getStackTraceString(e));
        }
        return allowed;
    }
}
