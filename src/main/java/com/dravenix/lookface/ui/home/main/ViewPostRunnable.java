/*
 * Captures a MainActivity$2 and a view so that running it later calls owner.showPopupAt(view);
 * create makes one instance per pair.
 */
package com.dravenix.lookface.ui.home.main;

import android.view.View;

final class ViewPostRunnable implements Runnable {
    private final MainActivity$2 owner;
    private final View view;

    private ViewPostRunnable(MainActivity$2 owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    public static Runnable create(MainActivity$2 owner, View view) {
        return new ViewPostRunnable(owner, view);
    }

    @Override
    public void run() {
        owner.showPopupAt(view);
    }
}
