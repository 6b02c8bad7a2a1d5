package com.dravenix.base.image;

import android.os.Build;

public class WebPUtils {

    /**
     * Lossy WebP decodes from Android 4.0 and lossless/alpha WebP from 4.2.1 (API 17).
     */
    public static boolean isWebPSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
