package com.dravenix.lookface.ui.home.main;

import com.dravenix.lookface.signal.SignalManager;

/**
 * One shared, stateless task that deactivates the signal socket each time it runs.
 */
final class MainActivityPostTask implements Runnable {
    private static final MainActivityPostTask INSTANCE = new MainActivityPostTask();

    private MainActivityPostTask() {
    }

    public static Runnable instance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        SignalManager.getInstance().deactiveSocket();
    }
}
