/*
 * Switches the status-bar icon colour on MIUI and Flyme below Android 6.0 by reflection on vendor
 * window APIs, and tells callers which ROM is present through DeviceHelper. Each setter returns
 * true only when the vendor hook was found and applied. It returns false when the window is null
 * or any reflective step throws, which lets StatusBarUtils try another route.
 */
package com.dravenix.lookface.statusbar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.dravenix.base.utils.DeviceHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Function : 修改miui 和 flyme的状态栏字体颜色
 * 6.0以上的修改在StatusBarUtils处理
 */

public class DarkModeHelper {

    public static boolean isMiuiV5To8() {
        return DeviceHelper.isMIUIV5() || DeviceHelper.isMIUIV6() || DeviceHelper.isMIUIV7() || DeviceHelper.isMIUIV8();
    }

    public static boolean isMiuiV9() {
        return DeviceHelper.isMIUIV9();
    }

    public static boolean isFlyme() {
        return DeviceHelper.isMeizu();
    }

    /**
     * Reads the flag value from the MIUI LayoutParams class, then calls setExtraFlags(value, mask)
     * with that flag as the mask. Only that one bit is set (dark) or cleared (0), and other extra
     * flags keep their state.
     */
    public static boolean setMiuiDarkMode(Activity activity, boolean darkMode) {
        boolean result = true;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeValue = field.getInt(layoutParams);

                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // 只需要将这里的 dark 的第一参数改为 0，即可切换回正常模式。
                extraFlagField.invoke(window, darkMode ? darkModeValue : 0, darkModeValue);
            } catch (Exception e) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Sets or clears the private MEIZU_FLAG_DARK_STATUS_BAR_ICON bit in the meizuFlags field of
     * the window's attributes. Example: flags 0b0100 with bit 0b0001 become 0b0101 for dark and go
     * back to 0b0100 for light. setAttributes makes the window apply the changed params.
     */
    public static boolean setMeizuDarkMode(Activity activity, boolean darkMode) {
        boolean result = true;
        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams winParams = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(winParams);
                if (darkMode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(winParams, value);
                window.setAttributes(winParams);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception exp) {
                    exp.printStackTrace();
                    return false;
                }
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }
}
