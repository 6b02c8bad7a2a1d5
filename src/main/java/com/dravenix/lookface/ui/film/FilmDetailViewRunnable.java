/*
 * Stores one view and, when run, passes it to the activity's static updateView, so that update can
 * be handed off as a task.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;

final class FilmDetailViewRunnable implements Runnable {
    private final View view;

    private FilmDetailViewRunnable(View view) {
        this.view = view;
    }

    public static Runnable create(View view) {
        return new FilmDetailViewRunnable(view);
    }

    @Override
    public void run() {
        FilmDetailActivity.updateView(this.view);
    }
}
