/*
 * A click listener that passes each click, along with the clicked view, to the fragment's
 * onMoreAction. Instances come only from create, because the constructor is private.
 */
package com.dravenix.live.ui.live;

import android.view.View;

final class FragmentClickListener implements View.OnClickListener {
  private final BaseLiveFragment fragment;

  private FragmentClickListener(BaseLiveFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BaseLiveFragment fragment) {
    return new FragmentClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onMoreAction(view);
  }
}
