/*
 * Binds the share activity's views from the source view into its fields and wires six views to the
 * activity's onViewClicked through debounced listeners. The four share layouts are both fields and
 * click sources, while the close and download controls are bound only for clicks. Those six views
 * are kept in private fields so unbind can remove their listeners after it nulls the activity's
 * fields. There is no base binding, so nothing is chained before binding or after unbinding.
 */
package com.dravenix.lookface.ui.film;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.ForegroundImageView;

public class ImageTextShareActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which checks it to reject a second call.
   */
  private ImageTextShareActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View viewWechat;

  private View viewWebo;

  private View viewCircle;

  private View viewQq;

  private View viewDownload;

  private View viewClose;

  public ImageTextShareActivity_ViewBinding(final ImageTextShareActivity target, View source) {
    this.target = target;

    View view;
    target.mBgIv = Utils.findRequiredViewAsType(source, R.id.act_image_text_share_bg_iv, "field 'mBgIv'", ForegroundImageView.class);
    // Found untyped because the view serves both as the mWechatLl field and as a click source,
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.layout_share_wechat_ll, "field 'mWechatLl' and method 'onViewClicked'");
    target.mWechatLl = Utils.castView(view, R.id.layout_share_wechat_ll, "field 'mWechatLl'", LinearLayout.class);
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_circle_ll, "field 'mCircleLl' and method 'onViewClicked'");
    target.mCircleLl = Utils.castView(view, R.id.layout_share_circle_ll, "field 'mCircleLl'", LinearLayout.class);
    viewCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_qq_ll, "field 'mQqLl' and method 'onViewClicked'");
    target.mQqLl = Utils.castView(view, R.id.layout_share_qq_ll, "field 'mQqLl'", LinearLayout.class);
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_webo_ll, "field 'mWeboLl' and method 'onViewClicked'");
    target.mWeboLl = Utils.castView(view, R.id.layout_share_webo_ll, "field 'mWeboLl'", LinearLayout.class);
    viewWebo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in the error.
    target.mGaosiBgIv = Utils.findRequiredViewAsType(source, R.id.act_image_text_share_gaosi_bg_iv, "field 'mGaosiBgIv'", ImageView.class);
    target.mUserAvatarIv = Utils.findRequiredViewAsType(source, R.id.act_image_text_share_user_avatar_iv, "field 'mUserAvatarIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.act_image_text_share_user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mMovieNameTv = Utils.findRequiredViewAsType(source, R.id.act_image_text_share_name_tv, "field 'mMovieNameTv'", TextView.class);
    target.mRecommendTv = Utils.findRequiredViewAsType(source, R.id.act_image_text_share_recommend_tv, "field 'mRecommendTv'", TextView.class);
    target.mQcodeIv = Utils.findRequiredViewAsType(source, R.id.act_image_text_share_qcode_iv, "field 'mQcodeIv'", ImageView.class);
    target.mAllll = Utils.findRequiredViewAsType(source, R.id.act_image_text_share_all_ll, "field 'mAllll'", FrameLayout.class);
    // The target field is a plain View, so it is stored without a cast.
    target.mRecRateLl = Utils.findRequiredView(source, R.id.film_res_rate_ll, "field 'mRecRateLl'");
    // The close and download controls have no field on the activity; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.act_image_text_share_close_iv, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_text_image_download_tv, "method 'onViewClicked'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ImageTextShareActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgIv = null;
    target.mWechatLl = null;
    target.mCircleLl = null;
    target.mQqLl = null;
    target.mWeboLl = null;
    target.mGaosiBgIv = null;
    target.mUserAvatarIv = null;
    target.mUserNameTv = null;
    target.mMovieNameTv = null;
    target.mRecommendTv = null;
    target.mQcodeIv = null;
    target.mAllll = null;
    target.mRecRateLl = null;

    // Removing the listeners drops their reference to the activity, which each one captured when
    // it was created.
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewCircle.setOnClickListener(null);
    viewCircle = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewWebo.setOnClickListener(null);
    viewWebo = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
  }
}
