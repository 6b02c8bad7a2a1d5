/*
 * Forwards taps on the delete icon to SearchTopView.onDeleteClick, which empties the input field;
 * create is the only way to build one, because the constructor is private.
 */
package com.dravenix.lookface.ui.search.widget;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
  private final SearchTopView searchView;

  private DeleteClickListener(SearchTopView searchView) {
    this.searchView = searchView;
  }

  @Override
  public void onClick(View view) {
    searchView.onDeleteClick(view);
  }

  public static View.OnClickListener create(SearchTopView searchView) {
    return new DeleteClickListener(searchView);
  }
}
