/*
 * A single shared click listener with no activity reference; every clicked view is passed to the
 * static MainActivity.access$7500.
 */
package com.dravenix.lookface.ui.home.main;

import android.view.View;

final class MainActivityClickListener implements View.OnClickListener {
    private static final MainActivityClickListener INSTANCE = new MainActivityClickListener();

    private MainActivityClickListener() {
    }

    public static View.OnClickListener instance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        MainActivity.access$7500(view);
    }
}
