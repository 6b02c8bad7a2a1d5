/*
 * Connects FriendProfileActivity's annotated fields to the views of its layout and routes clicks
 * back to the activity. The constructor looks up each view by id in source and casts it into the
 * activity field. For the four clickable views it also keeps a reference and installs a
 * DebouncingOnClickListener that calls onViewClicked; the name text view gets no listener. unbind
 * reverses all of this and may be called only once.
 */
package com.dravenix.lookface.ui.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.ForegroundImageView;

public class FriendProfileActivity_ViewBinding implements Unbinder {
  private FriendProfileActivity activity;

  private View iconView;
  private View addView;
  private View reportView;
  private View blackView;

  public FriendProfileActivity_ViewBinding(final FriendProfileActivity activity, View source) {
    this.activity = activity;

    View view;
    // The description string names both the field and the method, so a view missing from the
    // layout is reported against the members that need it.
    view = Utils.findRequiredView(source, R.id.act_person_profile_friend_icon_iv, "field 'mIconIv' and method 'onViewClicked'");
    activity.mIconIv = Utils.castView(view, R.id.act_person_profile_friend_icon_iv, "field 'mIconIv'", ForegroundImageView.class);
    // The view is also kept in this class, so unbind can still remove its listener after the
    // activity field has been set to null.
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
    activity.mNameIv = Utils.findRequiredViewAsType(source, R.id.act_person_profile_friend_name_iv, "field 'mNameIv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_person_profile_add_iv, "field 'mAddIv' and method 'onViewClicked'");
    activity.mAddIv = Utils.castView(view, R.id.act_person_profile_add_iv, "field 'mAddIv'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_personal_profile_report_rl, "field 'mReportRl' and method 'onViewClicked'");
    activity.mReportRl = Utils.castView(view, R.id.act_personal_profile_report_rl, "field 'mReportRl'", RelativeLayout.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_personal_profile_black_rl, "field 'mBlackRl' and method 'onViewClicked'");
    activity.mBlackRl = Utils.castView(view, R.id.act_personal_profile_black_rl, "field 'mBlackRl'", RelativeLayout.class);
    blackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    FriendProfileActivity activity = this.activity;
    // Clearing activity first makes a second unbind throw instead of touching views that were
    // already released.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mIconIv = null;
    activity.mNameIv = null;
    activity.mAddIv = null;
    activity.mReportRl = null;
    activity.mBlackRl = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through the anonymous listeners.
    iconView.setOnClickListener(null);
    iconView = null;
    addView.setOnClickListener(null);
    addView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    blackView.setOnClickListener(null);
    blackView = null;
  }
}
