/*
 * Forwards taps on the search bar's cancel text to SearchTopView.onCancelClick; instances come
 * only from create, because the constructor is private.
 */
package com.dravenix.lookface.ui.search.widget;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  private final SearchTopView searchView;

  private CancelClickListener(SearchTopView searchView) {
    this.searchView = searchView;
  }

  @Override
  public void onClick(View view) {
    searchView.onCancelClick(view);
  }

  public static View.OnClickListener create(SearchTopView searchView) {
    return new CancelClickListener(searchView);
  }
}
