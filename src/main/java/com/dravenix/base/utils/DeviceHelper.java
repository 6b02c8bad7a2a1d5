/*
 * Reads the MIUI version name from /system/build.prop on first use and caches it. The isMIUIV5 to
 * isMIUIV9 checks compare that cached string exactly, and isMeizu looks only at the Build fields.
 */
package com.dravenix.base.utils;

import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Which vendor system the device runs (MIUI version from ro.miui.ui.version.name).
 */
public class DeviceHelper {
    /**
     * null means not read yet; after the first read it holds "" or the version, so the file is not
     * read again.
     */
    private static String sMiuiVersion;

    private static String miuiVersion() {
        if (sMiuiVersion == null) {
            String v = "";
            Properties props = new Properties();
            // try-with-resources closes the stream even when load fails.
            try (FileInputStream in = new FileInputStream("/system/build.prop")) {
                props.load(in);
                v = props.getProperty("ro.miui.ui.version.name", "");
            } catch (IOException | SecurityException ignored) {
                // not readable: not MIUI as far as we can tell
            }
            sMiuiVersion = v;
        }
        return sMiuiVersion;
    }

    public static boolean isMIUIV5() {
        // The match is exact, so a value such as "V10" or "v5" matches none of these checks.
        return "V5".equals(miuiVersion());
    }

    public static boolean isMIUIV6() {
        return "V6".equals(miuiVersion());
    }

    public static boolean isMIUIV7() {
        return "V7".equals(miuiVersion());
    }

    public static boolean isMIUIV8() {
        return "V8".equals(miuiVersion());
    }

    public static boolean isMIUIV9() {
        return "V9".equals(miuiVersion());
    }

    public static boolean isMeizu() {
        // Build.DISPLAY is lower-cased first, so "Flyme" also matches.
        return "Meizu".equalsIgnoreCase(Build.MANUFACTURER) || Build.DISPLAY.toLowerCase().contains("flyme");
    }
}
