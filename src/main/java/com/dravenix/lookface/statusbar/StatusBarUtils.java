/*
 * Sets status-bar colour and icon brightness through system UI flags. mergeUiFlags rebuilds a flag
 * set from just five layout and visibility flags of the current value plus one requested flag, so
 * any other flag present is dropped. From Android 6.0 light mode uses
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. Below that it falls back to DarkModeHelper's MIUI and Flyme
 * hooks.
 */
package com.dravenix.lookface.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class StatusBarUtils {

    public static void setStatusBarColorCompat(Activity activity, int color) {
        // Below KitKat nothing changes. Otherwise the view is laid out behind the status bar,
        // translucent status is cleared, and the colour is applied only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            int systemUi = decorView.getSystemUiVisibility();
            systemUi = mergeUiFlags(systemUi, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            decorView.setSystemUiVisibility(systemUi);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(color);
            }

        }
    }
    public static void setCompatColorWithView(Activity activity, int color , View view){
        setStatusBarColorCompat(activity,color);
        view.setBackgroundColor(color);
    }

    /**
     * Calls Window.setStatusBarColor with no version check, so callers must be on Lollipop or
     * later; setStatusBarColorCompat guards this.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
    }

    public static void setColorWithView(Activity activity, int color , View view){
        setStatusBarColor(activity,color);
        view.setBackgroundColor(color);
    }

    // Returns the given flags plus the fullscreen/navigation flags already set in systemUi
    private static int mergeUiFlags(int systemUi, int flags) {
        // Example: systemUi = FULLSCREEN | LIGHT_STATUS_BAR with flags = LAYOUT_FULLSCREEN yields
        // FULLSCREEN | LAYOUT_FULLSCREEN, because LIGHT_STATUS_BAR is not carried over.
        flags = withFlagIfSet(systemUi, flags, View.SYSTEM_UI_FLAG_FULLSCREEN);
        flags = withFlagIfSet(systemUi, flags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        flags = withFlagIfSet(systemUi, flags, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        flags = withFlagIfSet(systemUi, flags, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        flags = withFlagIfSet(systemUi, flags, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        return flags;
    }

    private static int withFlagIfSet(int systemUi, int flags, int flag) {
        // Requires every bit of flag to be set, so a multi-bit flag counts only when all its bits
        // are present.
        if ((systemUi & flag) == flag) {
            flags |= flag;
        }
        return flags;
    }

    //修改状态栏字体颜色
    public static void setLightStatusBarMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //安卓6.0可以修改颜色
            setLightStatusBarFlag(activity);
        } else {
            //miui修改
            boolean hasSet = false;
            // A false result from MIUI or Flyme, or a ROM that is neither, falls through to the
            // MIUI 9 attempt, whose result is ignored.
            if (DarkModeHelper.isMiuiV5To8()) {
                hasSet = DarkModeHelper.setMiuiDarkMode(activity, true);
            } else if (DarkModeHelper.isFlyme()) {
                hasSet = DarkModeHelper.setMeizuDarkMode(activity, true);
            }
            if (!hasSet) {
                //miui9修改
                if (DarkModeHelper.isMiuiV9()) {
                    DarkModeHelper.setMiuiDarkMode(activity, true);
                }
            }
        }
    }

    /**
     * 利用各自的方法将亮色修改为白色
     */
    public static void clearLightStatusBarMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            clearLightStatusBarFlag(activity);
        } else {
            boolean hasSet = false;
            if (DarkModeHelper.isMiuiV5To8()) {
                hasSet = DarkModeHelper.setMiuiDarkMode(activity, false);
            } else if (DarkModeHelper.isFlyme()) {
                hasSet = DarkModeHelper.setMeizuDarkMode(activity, false);
            }
            // From KitKat on, the fallback is the MIUI 9 hook, or else rebuilding the UI flags
            // without the light bit.
            if (!hasSet) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (DarkModeHelper.isMiuiV9()) {
                        DarkModeHelper.setMiuiDarkMode(activity, false);
                    } else {
                        clearLightStatusBarFlag(activity);
                    }
                }
            }
        }
    }

    /**
     * 设置状态栏亮色模式，android6.0专用
     */
    private static void setLightStatusBarFlag(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int oldVis = decorView.getSystemUiVisibility();
        int newVis = mergeUiFlags(oldVis, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        decorView.setSystemUiVisibility(newVis);
    }

    private static void clearLightStatusBarFlag(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int oldVis = decorView.getSystemUiVisibility();
        // Clears light mode by rebuilding the flags around LAYOUT_STABLE; since mergeUiFlags keeps
        // only its five flags, LIGHT_STATUS_BAR is dropped.
        int newVis = mergeUiFlags(oldVis, View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        decorView.setSystemUiVisibility(newVis);
    }
}
