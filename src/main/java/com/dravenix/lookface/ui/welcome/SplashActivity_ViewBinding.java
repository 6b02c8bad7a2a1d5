/*
 * Binds SplashActivity's view fields and wires its two click targets. The constructor looks up the
 * bottom image, ad layout, ad image and ad tag. It puts debouncing listeners on the ad layout and
 * the skip button, and both listeners call onAdClick. unbind clears the fields, detaches both
 * listeners and can run only once.
 */
package com.dravenix.lookface.ui.welcome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept so unbind can remove the ad layout's click listener.
   */
  private View adLayoutClick;

  /**
   * The skip button has no field in the activity; this reference exists only to detach its
   * listener.
   */
  private View jumpButton;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mBottomIv = Utils.findRequiredViewAsType(source, R.id.act_splash_bottom_anim_iv, "field 'mBottomIv'", ImageView.class);
    View view;
    // One lookup serves both the mAdLayout field and its click listener, so the description names
    // both.
    target.mAdLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.act_splash_ad_layout_fl, "field 'mAdLayout' and method 'onAdClick'"), R.id.act_splash_ad_layout_fl, "field 'mAdLayout'", ViewGroup.class);
    adLayoutClick = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so closeSplash is not triggered
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onAdClick(source);
      }
    });
    target.mAdImgView = Utils.findRequiredViewAsType(source, R.id.act_splash_ad_iv, "field 'mAdImgView'", ImageView.class);
    target.mAdTagView = Utils.findRequiredViewAsType(source, R.id.act_splash_ad_tag_tv, "field 'mAdTagView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_splash_ad_jump_btn_tv, "method 'onAdClick'");
    jumpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onAdClick(source);
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws instead of detaching listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomIv = null;
    target.mAdLayout = null;
    target.mAdImgView = null;
    target.mAdTagView = null;

    // Listeners are removed so the views no longer point back at the activity.
    adLayoutClick.setOnClickListener(null);
    adLayoutClick = null;
    jumpButton.setOnClickListener(null);
    jumpButton = null;
  }
}
