/*
 * Reads a licence file into a String and has the SDK validate an activation code for it. A code
 * cached in private SharedPreferences is tried first. If that fails, a fresh code is generated,
 * checked again and stored for later calls. The result is true only when the native check returns
 * 0.
 */
package com.dravenix.stbeautyinterface.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dravenix.stbeautyinterface.STMobileAuthentificationNative;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Checks the SenseTime licence file through the SDK: a stored activation code is checked first,
 * otherwise the SDK generates one from the licence. Without a code the SDK accepts, the check
 * fails.
 */
public class STLicenseUtils {
    private static final String TAG = "STLicenseUtils";
    /**
     * Names the SharedPreferences file and the key that hold the last accepted activation code
     * between runs.
     */
    private static final String PREF_ACTIVATE_CODE_FILE = "activate_code_file";
    private static final String PREF_ACTIVATE_CODE = "activate_code";

    public static boolean checkLicense(Context context, String licensePath) {
        String license = readLicense(licensePath);
        if (license == null || license.isEmpty()) {
            Log.e(TAG, "no licence at " + licensePath);
            return false;
        }
        // The length passed to the SDK is the char count of the decoded text.
        int size = license.length();
        SharedPreferences preferences = context.getSharedPreferences(PREF_ACTIVATE_CODE_FILE, Context.MODE_PRIVATE);
        String activateCode = preferences.getString(PREF_ACTIVATE_CODE, null);
        // A stored code is reused only when the native check returns 0. Any other result falls
        // through to generating a new code.
        if (activateCode != null && STMobileAuthentificationNative.checkActiveCodeFromBuffer(context, license, size,
                activateCode, activateCode.length()) == 0) {
            return true;
        }
        // Also reached on first use, when no code is stored yet, and whenever the stored code is
        // refused.
        activateCode = STMobileAuthentificationNative.generateActiveCodeFromBuffer(context, license, size);
        if (activateCode == null || STMobileAuthentificationNative.checkActiveCodeFromBuffer(context, license, size,
                activateCode, activateCode.length()) != 0) {
            Log.e(TAG, "licence refused");
            return false;
        }
        // apply saves in the background, so the returned true does not wait for the disk write.
        preferences.edit().putString(PREF_ACTIVATE_CODE, activateCode).apply();
        return true;
    }

    private static String readLicense(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The array is sized from the file length, and the loop continues because a single
            // read may return fewer bytes than asked.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    // If the stream ends early, the loop stops, and only the bytes actually read
                    // are decoded below.
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
