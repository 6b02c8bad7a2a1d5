package com.dravenix.lookface.ui.home.main;

/**
 * One shared, stateless task that calls MainActivity.deactivateSocket each time it runs.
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
        MainActivity.deactivateSocket();
    }
}
