/*
 * Adapts UpdateManager.UpdateCallback to MainActivity: when the init data arrives, the InitBean is
 * passed with the activity to MainActivity.access$7700, and create makes one listener per
 * activity.
 */
package com.dravenix.lookface.ui.home.main;

import com.dravenix.lookface.bean.http.InitBean;
import com.dravenix.lookface.update.UpdateManager;

final class InitBeanListener implements UpdateManager.UpdateCallback {
    private final MainActivity activity;

    private InitBeanListener(MainActivity activity) {
        this.activity = activity;
    }

    public static UpdateManager.UpdateCallback create(MainActivity activity) {
        return new InitBeanListener(activity);
    }

    @Override
    public void onInitLoaded(InitBean initBean) {
        MainActivity.access$7700(activity, initBean);
    }
}
