package com.dravenix.game.utils;

import android.text.TextUtils;

import com.dravenix.base.share.SharePlatform;

/**
 * Marks a shared link with the platform it was shared to, so the landing page can count it.
 */
public final class ShareUrlUtils {

    private ShareUrlUtils() {
    }

    /**
     * Appends "platform=&lt;type&gt;" as a query parameter; a null or empty url is returned as is.
     */
    public static String appendPlatform(String url, SharePlatform platform) {
        if (TextUtils.isEmpty(url) || platform == null) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "platform=" + platform.getType();
    }
}
