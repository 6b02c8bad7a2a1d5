// Stand-in for the SenseTime STMobile SDK (native face detection, beautify, sticker and filter engine, licence-bound): licence activation. The stand-in cannot verify a SenseTime licence, so no licence ever activates.
package com.dravenix.stbeautyinterface;

import android.content.Context;

public class STMobileAuthentificationNative {
    public static final int ST_E_NO_CAPABILITY = -13;

    /** The activation code of a licence, or null when the licence is not valid. */
    public static String generateActiveCodeFromBuffer(Context context, String licenseBuffer, int licenseSize) {
        return null;
    }

    /** 0 when the code activates the licence; an error code otherwise. */
    public static int checkActiveCodeFromBuffer(Context context, String licenseBuffer, int licenseSize,
                                                String activationCode, int activationCodeSize) {
        return ST_E_NO_CAPABILITY;
    }
}
