// Stand-in for the Baidu Map SDK: the map service cannot be reached here; initialize only records the context.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private static Context context;

    private SDKInitializer() {
    }

    public static void initialize(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }
}
