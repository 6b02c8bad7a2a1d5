/*
 * Looks up the review fragment's views in the source view and stores them in the fragment's
 * fields, after the base binding has done the same for its own fields. Five views get debounced
 * click listeners: the photo, the two alignment icons and both toolbar controls. All five
 * listeners forward to the single onViewClicked method, which has to tell them apart by view id.
 * Those five views are kept in private fields so unbind can detach their listeners; unbind clears
 * every field it set and calls the base unbind last, the reverse of the constructor's order.
 */
package com.dravenix.lookface.ui.film;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class ImageTextReviewFragment_ViewBinding extends BaseFilmReviewFragment_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private ImageTextReviewFragment target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View viewAlignLeft;

  private View viewAlignCenter;

  private View viewPhoto;

  private View viewToolbarRight;

  private View viewToolbarLeft;

  public ImageTextReviewFragment_ViewBinding(final ImageTextReviewFragment target, View source) {
    // The base binding runs first, so its fields are already set before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not an ImageView; the quoted text
    // names the field in that error message.
    target.mBgIv = Utils.findRequiredViewAsType(source, R.id.frag_image_text_bg_iv, "field 'mBgIv'", ImageView.class);
    target.mYinhaoIv = Utils.findRequiredViewAsType(source, R.id.frag_image_text_yinhao_iv, "field 'mYinhaoIv'", ImageView.class);
    target.mContentEv = Utils.findRequiredViewAsType(source, R.id.frag_image_text_content_ev, "field 'mContentEv'", EditText.class);
    target.mAllFl = Utils.findRequiredViewAsType(source, R.id.frag_image_text_all_fl, "field 'mAllFl'", FrameLayout.class);
    // Looked up untyped first because this view is both a field and a click source, then cast
    // separately for the field.
    view = Utils.findRequiredView(source, R.id.frag_image_text_photo_iv, "field 'mPhotoIv' and method 'onViewClicked'");
    target.mPhotoIv = Utils.castView(view, R.id.frag_image_text_photo_iv, "field 'mPhotoIv'", ImageView.class);
    viewPhoto = view;
    // The debouncing listener turns rapid repeated taps into a single doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_image_text_align_left_iv, "field 'mAlignLeftIv' and method 'onViewClicked'");
    target.mAlignLeftIv = Utils.castView(view, R.id.frag_image_text_align_left_iv, "field 'mAlignLeftIv'", ImageView.class);
    viewAlignLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_image_text_align_center_iv, "field 'mAlignCenterIv' and method 'onViewClicked'");
    target.mAlignCenterIv = Utils.castView(view, R.id.frag_image_text_align_center_iv, "field 'mAlignCenterIv'", ImageView.class);
    viewAlignCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.frag_image_text_rv, "field 'mRecyclerView'", RecyclerView.class);
    // The toolbar controls have no field on the target, so only their click is bound and the view
    // is kept just for unbinding.
    view = Utils.findRequiredView(source, R.id.toolbar_left_iv, "method 'onViewClicked'");
    viewToolbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_text_tv, "method 'onViewClicked'");
    viewToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ImageTextReviewFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgIv = null;
    target.mYinhaoIv = null;
    target.mContentEv = null;
    target.mAllFl = null;
    target.mPhotoIv = null;
    target.mAlignLeftIv = null;
    target.mAlignCenterIv = null;
    target.mRecyclerView = null;

    // Each anonymous listener holds the fragment, so removing them stops the views from keeping it
    // reachable.
    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
    viewAlignLeft.setOnClickListener(null);
    viewAlignLeft = null;
    viewAlignCenter.setOnClickListener(null);
    viewAlignCenter = null;
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;

    super.unbind();
  }
}
