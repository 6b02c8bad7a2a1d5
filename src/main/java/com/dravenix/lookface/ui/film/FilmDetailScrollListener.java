/*
 * Forwards each scroll event from the scrollable layout to a static activity handler, with the
 * current and maximum scroll offsets unchanged and the activity as the first argument.
 */
package com.dravenix.lookface.ui.film;

import com.dravenix.lookface.view.scroll.ScrollableLayout;

final class FilmDetailScrollListener implements ScrollableLayout.OnScrollListener {
    private final FilmDetailActivity activity;

    private FilmDetailScrollListener(FilmDetailActivity activity) {
        this.activity = activity;
    }

    public static ScrollableLayout.OnScrollListener create(FilmDetailActivity activity) {
        return new FilmDetailScrollListener(activity);
    }

    @Override
    public void onScroll(int scrollY, int maxScrollY) {
        FilmDetailActivity.handleScroll(this.activity, scrollY, maxScrollY);
    }
}
