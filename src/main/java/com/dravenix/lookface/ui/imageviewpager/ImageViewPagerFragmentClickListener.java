/*
 * Click listener that sends each click on its view to the fragment's onBackClick, which closes the
 * image viewer's activity.
 */
package com.dravenix.lookface.ui.imageviewpager;

import android.view.View;

final class ImageViewPagerFragmentClickListener implements View.OnClickListener {
  private final ImageViewPagerFragment fragment;

  private ImageViewPagerFragmentClickListener(ImageViewPagerFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ImageViewPagerFragment fragment) {
    return new ImageViewPagerFragmentClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.onBackClick(v);
  }
}
