/*
 * Holds a FilmDetailActivity$8 instance and passes each clicked view to its onTabClick, so that
 * handler alone decides what a tab click does.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;

final class FilmDetailTabClickListener implements View.OnClickListener {
    private final FilmDetailActivity$8 tabHandler;

    private FilmDetailTabClickListener(FilmDetailActivity$8 tabHandler) {
        this.tabHandler = tabHandler;
    }

    public static View.OnClickListener create(FilmDetailActivity$8 tabHandler) {
        return new FilmDetailTabClickListener(tabHandler);
    }

    @Override
    public void onClick(View view) {
        this.tabHandler.onTabClick(view);
    }
}
