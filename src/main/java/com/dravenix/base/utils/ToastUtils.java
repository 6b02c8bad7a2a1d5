/*
 * Forwards short toasts to MToastUtils, so the same empty-text and thread rules apply.
 */
package com.dravenix.base.utils;

import android.content.Context;

public class ToastUtils {

    public static void showShortToast(Context context, String text) {
        MToastUtils.showShortToast(context, text);
    }
}
