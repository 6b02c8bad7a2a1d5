/*
 * Relays key events from the search input to SearchTopView.onInputKey and returns its result,
 * which is always false there, so the EditText still handles every key itself.
 */
package com.dravenix.lookface.ui.search.widget;

import android.view.KeyEvent;
import android.view.View;

final class InputKeyListener implements View.OnKeyListener {
  private final SearchTopView searchView;

  private InputKeyListener(SearchTopView searchView) {
    this.searchView = searchView;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event) {
    return searchView.onInputKey(view, keyCode, event);
  }

  public static View.OnKeyListener create(SearchTopView searchView) {
    return new InputKeyListener(searchView);
  }
}
