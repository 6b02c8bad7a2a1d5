// Stand-in for the Tencent X5 (TBS) SDK: there is no X5 core here; pages use the system android.webkit.WebView, which the init callback is told.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class QbSdk {

    private static boolean initialized;

    private QbSdk() {
    }

    /** Told when the (absent) X5 core has been looked for: the system WebView is used. */
    public interface PreInitCallback {
        void onCoreInitFinished();

        /** isX5Core: false here, the system WebView is in use. */
        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        initialized = true;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    /** Whether the X5 core is loaded: never, here. */
    public static boolean isTbsCoreInited() {
        return false;
    }
}
