/*
 * Click listener that passes each click, with the context captured at creation, to the film result
 * view holder's static onItemClick; create is the only way to build one.
 */
package com.dravenix.lookface.ui.search.adapter;

import android.content.Context;
import android.view.View;

final class FilmResultClickListener implements View.OnClickListener {
    private final Context context;

    private FilmResultClickListener(Context context) {
      this.context = context;
    }

    public static View.OnClickListener create(Context context) {
      return new FilmResultClickListener(context);
    }

    @Override
    public void onClick(View view) {
      FilmResultAdapter.FilmResultViewHolder.onItemClick(context, view);
    }
}
