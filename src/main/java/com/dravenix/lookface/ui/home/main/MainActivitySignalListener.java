/*
 * Adapts AbsSignal.EventListener to MainActivity: each signal's integer code and JSON payload are
 * passed with the activity to MainActivity.access$7600, and create makes one listener per
 * activity.
 */
package com.dravenix.lookface.ui.home.main;

import com.dravenix.base.signal.AbsSignal;

import org.json.JSONObject;

final class MainActivitySignalListener implements AbsSignal.EventListener {
    private final MainActivity activity;

    private MainActivitySignalListener(MainActivity activity) {
        this.activity = activity;
    }

    public static AbsSignal.EventListener create(MainActivity activity) {
        return new MainActivitySignalListener(activity);
    }

    @Override
    public void handleSignal(int i, JSONObject jsonObject) {
        MainActivity.access$7600(activity, i, jsonObject);
    }
}
