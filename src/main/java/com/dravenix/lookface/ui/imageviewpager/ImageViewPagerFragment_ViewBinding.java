/*
 * ButterKnife binding that fills the fragment's image view and progress bar fields from the
 * inflated layout, and clears both on unbind.
 */
package com.dravenix.lookface.ui.imageviewpager;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dravenix.lookface.R;

public class ImageViewPagerFragment_ViewBinding implements Unbinder {
  private ImageViewPagerFragment target;

  public ImageViewPagerFragment_ViewBinding(ImageViewPagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is the wrong
    // type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.layout_image_view_pager_fragment_imageView_iv, "field 'mImageView'", SubsamplingScaleImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.layout_image_view_pager_fragment_progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ImageViewPagerFragment target = this.target;
    // A second unbind fails, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mProgressBar = null;
  }
}
