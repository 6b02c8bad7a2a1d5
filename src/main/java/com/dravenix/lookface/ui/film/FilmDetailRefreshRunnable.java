/*
 * Wraps the activity's refresh call in a Runnable, so any API that takes a Runnable can trigger a
 * refresh; each run refreshes once.
 */
package com.dravenix.lookface.ui.film;

final class FilmDetailRefreshRunnable implements Runnable {
    private final FilmDetailActivity activity;

    private FilmDetailRefreshRunnable(FilmDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(FilmDetailActivity activity) {
        return new FilmDetailRefreshRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.refresh();
    }
}
