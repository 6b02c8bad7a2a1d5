/*
 * Each public method funnels into show, which drops a null context or empty text and then makes
 * the toast on the main thread. It shows the toast directly when already on that thread and posts
 * it there otherwise.
 */
package com.dravenix.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts from any thread; an empty text shows nothing.
 */
public class MToastUtils {

    public static void showShortToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, int resId) {
        if (context != null) {
            // The resource is resolved first, so an empty string resource is also skipped by show.
            show(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showLongToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final String text, final int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context keeps the toast from holding an Activity; the passed context is
        // used when no application context is available.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A toast has to be created on a looper thread, so calls from background threads are
        // posted to the main looper instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, text, duration).show();
                }
            });
        }
    }
}
