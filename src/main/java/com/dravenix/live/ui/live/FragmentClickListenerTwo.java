/*
 * A click listener that passes each click, along with the clicked view, to the fragment's
 * onNetworkDialogOk. Instances come only from create, because the constructor is private.
 */
package com.dravenix.live.ui.live;

import android.view.View;

final class FragmentClickListenerTwo implements View.OnClickListener {
  private final BaseLiveFragment fragment;

  private FragmentClickListenerTwo(BaseLiveFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BaseLiveFragment fragment) {
    return new FragmentClickListenerTwo(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onNetworkDialogOk(view);
  }
}
