// Replacement for the playerbase library: library set-up: keeps the application context and the timer period of the covers' progress updates.
package com.kk.taurus.playerbase.config;

import android.content.Context;

public final class PlayerConfig {

    private static Context appContext;
    private static int timerCounterInterval = 1;

    private PlayerConfig() {
    }

    /** @param timerCounterInterval seconds between two progress updates to the covers (at least 1). */
    public static void init(Context context, int timerCounterInterval) {
        appContext = context.getApplicationContext();
        PlayerConfig.timerCounterInterval = Math.max(1, timerCounterInterval);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static int getTimerCounterInterval() {
        return timerCounterInterval;
    }
}
