/*
 * Forwards every click on a view to one static activity handler.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;

final class FilmDetailViewClickListener implements View.OnClickListener {
    /**
     * A single shared instance is enough because the listener has no fields; getInstance returns
     * it every time.
     */
    private static final FilmDetailViewClickListener instance = new FilmDetailViewClickListener();

    private FilmDetailViewClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(View view) {
        FilmDetailActivity.handleViewClick(view);
    }
}
