package com.dravenix.lookface.common.init;

import com.dravenix.lookface.base.NetworkStateMonitor;

/**
 * The app's own start-up work, run first in App.initOthers: connectivity watching starts here,
 * so rooms and players find the state known when they open.
 */
public class InitManager {

    private static final InitManager INSTANCE = new InitManager();
    private boolean done;

    private InitManager() {
    }

    public static InitManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        if (done) {
            return;
        }
        done = true;
        NetworkStateMonitor.getInstance();
    }
}
