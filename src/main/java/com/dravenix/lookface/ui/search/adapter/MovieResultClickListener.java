/*
 * Pairs one FilmResultAdapter with one MovieResultBean so that a row's click is routed back
 * through that adapter together with the clicked view.
 */
package com.dravenix.lookface.ui.search.adapter;

import android.view.View;

import com.dravenix.lookface.ui.search.bean.MovieResultBean;

/**
 * Forwards a click to the adapter's openDetail with the bean fixed at creation.
 */
final class MovieResultClickListener implements View.OnClickListener {
    private final FilmResultAdapter adapter;
    /**
     * Final and set once, so a recycled row needs a fresh listener from create to point at its new
     * bean.
     */
    private final MovieResultBean bean;

    private MovieResultClickListener(FilmResultAdapter adapter, MovieResultBean bean) {
      this.adapter = adapter;
      this.bean = bean;
    }

    public static View.OnClickListener create(FilmResultAdapter adapter, MovieResultBean bean) {
      return new MovieResultClickListener(adapter, bean);
    }

    @Override
    public void onClick(View view) {
      adapter.openDetail(bean, view);
    }
}
