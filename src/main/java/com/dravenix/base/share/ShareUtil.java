/*
 * Turns a share result into a short toast. Code 0 means success; copy-link gets its own success
 * and failure texts, while other failures show the result's message.
 */
package com.dravenix.base.share;

import android.content.Context;

import com.dravenix.base.R;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.utils.MToastUtils;

public class ShareUtil {
    public static void showResult(Context context, SharePlatform platform, MErrorModel
            result) {
        String toastContent;
        // A result for the UNKNOWN platform also carries code 0, so it shows the share success
        // text.
        if (result.code == 0) {
            if (platform == SharePlatform.COPY) {
                toastContent = context.getString(R.string.base_copy_success);
            } else {
                toastContent = context.getString(R.string.base_share_success);
            }
        } else {
            if (platform == SharePlatform.COPY) {
                toastContent = context.getString(R.string.base_copy_fail);
            } else {
                toastContent = result.message;
            }
        }
        MToastUtils.showShortToast(context, toastContent);
    }
}
