/*
 * Ties the views of an ActorDetailActivity layout to the activity's fields, wires three click
 * handlers, and undoes all of it in unbind. The constructor looks up each id in source and assigns
 * the result to a field on target. It keeps the three clickable views so that unbind can later
 * detach their listeners. Clicks on the back, share and attention views reach target.onFinish,
 * onShare and onClickAttention through DebouncingOnClickListener. Each binding can be unbound
 * once: a second unbind throws IllegalStateException.
 */
package com.dravenix.lookface.ui.actor;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lzy.widget.HeaderViewPager;
import com.dravenix.lookface.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ActorDetailActivity target;

  /**
   * This view and the next two are held only so that unbind can remove the click listeners
   * installed on them.
   */
  private View leftBackView;

  private View rightShareView;

  private View attentionView;

  public ActorDetailActivity_ViewBinding(final ActorDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup expects the id to be present in source; the quoted description names
    // the field in any failure, so every id used here must exist in the layout.
    target.mScrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'mScrollableLayout'", HeaderViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.act_actordetail_smartTabLayout_stl, "field 'mTabs'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mPosterIv = Utils.findRequiredViewAsType(source, R.id.act_actordetail_iv, "field 'mPosterIv'", ImageView.class);
    target.mProfessionTv = Utils.findRequiredViewAsType(source, R.id.act_actordetail_profession_tv, "field 'mProfessionTv'", TextView.class);
    target.mNameCnTv = Utils.findRequiredViewAsType(source, R.id.act_actordetail_filenameCn_tv, "field 'mNameCnTv'", TextView.class);
    target.mNameEnTv = Utils.findRequiredViewAsType(source, R.id.act_actordetail_filenameEn_tv, "field 'mNameEnTv'", TextView.class);
    target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.act_actordetail_birthday_tv, "field 'mBirthdayTv'", TextView.class);
    target.mHeightTv = Utils.findRequiredViewAsType(source, R.id.act_actordetail_height_tv, "field 'mHeightTv'", TextView.class);
    target.mBirthplaceTv = Utils.findRequiredViewAsType(source, R.id.act_actordetail_birthplace_tv, "field 'mBirthplaceTv'", TextView.class);
    target.mFansDynimacTv = Utils.findRequiredViewAsType(source, R.id.act_actordetail_fans_dynimac_tv, "field 'mFansDynimacTv'", TextView.class);
    // mTitleBar, mTitleStatusView and mToolbarLayout are bound as plain View, with no cast.
    target.mTitleBar = Utils.findRequiredView(source, R.id.titleBar, "field 'mTitleBar'");
    target.mTitleStatusView = Utils.findRequiredView(source, R.id.act_actordetail_status, "field 'mTitleStatusView'");
    // The view is found once and then cast for the field, and the same reference is kept in
    // leftBackView for unbind; the description names both the field and onFinish.
    view = Utils.findRequiredView(source, R.id.act_actordetail_left_back_iv, "field 'mLeftBackIv' and method 'onFinish'");
    target.mLeftBackIv = Utils.castView(view, R.id.act_actordetail_left_back_iv, "field 'mLeftBackIv'", ImageView.class);
    leftBackView = view;
    // The listener captures target, so it keeps the activity reachable from this view until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish();
      }
    });
    target.mCenterTitleTv = Utils.findRequiredViewAsType(source, R.id.act_actordetail_center_title_tv, "field 'mCenterTitleTv'", TextView.class);
    // Same pattern as the back button: one lookup serves the field, rightShareView and the onShare
    // listener.
    view = Utils.findRequiredView(source, R.id.act_actordetail_right_share_iv, "field 'mRightShareIv' and method 'onShare'");
    target.mRightShareIv = Utils.castView(view, R.id.act_actordetail_right_share_iv, "field 'mRightShareIv'", ImageView.class);
    rightShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShare();
      }
    });
    target.mToolbarLayout = Utils.findRequiredView(source, R.id.act_actordetail_toolbar_layout, "field 'mToolbarLayout'");
    // The attention view is cast to TextView for mAttentionTv, and its click runs
    // onClickAttention.
    view = Utils.findRequiredView(source, R.id.act_actordetail_attention, "field 'mAttentionTv' and method 'onClickAttention'");
    target.mAttentionTv = Utils.castView(view, R.id.act_actordetail_attention, "field 'mAttentionTv'", TextView.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAttention();
      }
    });
  }

  @Override
  public void unbind() {
    ActorDetailActivity target = this.target;
    // Reading target and then nulling it makes unbind single-use: a second call sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the binding is
    // released.
    target.mScrollableLayout = null;
    target.mTabs = null;
    target.mViewPager = null;
    target.mPosterIv = null;
    target.mProfessionTv = null;
    target.mNameCnTv = null;
    target.mNameEnTv = null;
    target.mBirthdayTv = null;
    target.mHeightTv = null;
    target.mBirthplaceTv = null;
    target.mFansDynimacTv = null;
    target.mTitleBar = null;
    target.mTitleStatusView = null;
    target.mLeftBackIv = null;
    target.mCenterTitleTv = null;
    target.mRightShareIv = null;
    target.mToolbarLayout = null;
    target.mAttentionTv = null;

    // Detaching the listeners breaks the view-to-activity references that they captured.
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    rightShareView.setOnClickListener(null);
    rightShareView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
  }
}
