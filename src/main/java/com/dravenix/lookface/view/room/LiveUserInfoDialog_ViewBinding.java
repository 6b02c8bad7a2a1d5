/*
 * Connects LiveUserInfoDialog's layout to its fields. The constructor looks up each required view
 * by id, casts it and stores it on the target; for the more icon, the avatar and the like button
 * it also installs a click listener that forwards to target.onClick. unbind reverses this by
 * nulling every field and removing the three listeners. After that, fields such as mGiftNumTv and
 * mLikeBtn read null, and the dialog's null checks handle that.
 */
package com.dravenix.lookface.view.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.ForegroundImageView;

public class LiveUserInfoDialog_ViewBinding
  implements Unbinder
{
  private LiveUserInfoDialog target;
  /**
   * Saved so unbind can still detach the click listeners after the matching dialog fields have
   * been nulled.
   */
  private View viewMoreIv;
  private View viewIconIv;
  private View viewLikeBtn;

  public LiveUserInfoDialog_ViewBinding(LiveUserInfoDialog target, View source)
  {
    this.target = target;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and the method in that error.
    View view = Utils.findRequiredView(source, R.id.user_info_more_iv, "field 'mMoreIv' and method 'onClick'");
    target.mMoreIv = Utils.castView(view, R.id.user_info_more_iv, "field 'mMoreIv'", ImageView.class);
    viewMoreIv = view;
    // DebouncingOnClickListener drops any click that arrives before the main thread runs its
    // re-enable step, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_icon_iv, "field 'mIconIv' and method 'onClick'");
    target.mIconIv = Utils.castView(view, R.id.dialog_icon_iv, "field 'mIconIv'", ForegroundImageView.class);
    viewIconIv = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // These views get only a typed lookup and no listener.
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.dialog_nick_name_tv, "field 'mNickNameTv'", TextView.class);
    target.mPersonalInfoAgeTv = Utils.findRequiredViewAsType(source, R.id.dialog_personal_info_age_tv, "field 'mPersonalInfoAgeTv'", TextView.class);
    target.mSignatureTv = Utils.findRequiredViewAsType(source, R.id.dialog_signature_tv, "field 'mSignatureTv'", TextView.class);
    target.mGiftIv = Utils.findRequiredViewAsType(source, R.id.icon_dialog_info_gift, "field 'mGiftIv'", ImageView.class);
    target.mGiftLabelTv = Utils.findRequiredViewAsType(source, R.id.dialog_info_gift_label, "field 'mGiftLabelTv'", TextView.class);
    target.mGiftNumTv = Utils.findRequiredViewAsType(source, R.id.dialog_gift_num, "field 'mGiftNumTv'", TextView.class);
    target.mInfoLikeIv = Utils.findRequiredViewAsType(source, R.id.icon_dialog_info_like, "field 'mInfoLikeIv'", ImageView.class);
    target.mLikeLabelTv = Utils.findRequiredViewAsType(source, R.id.dialog_info_like_label, "field 'mLikeLabelTv'", TextView.class);
    target.mBeLikeNum = Utils.findRequiredViewAsType(source, R.id.dialog_be_like_num, "field 'mBeLikeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_like_btn, "field 'mLikeBtn' and method 'onClick'");
    target.mLikeBtn = Utils.castView(view, R.id.dialog_like_btn, "field 'mLikeBtn'", TextView.class);
    viewLikeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.mInfoPartLl = Utils.findRequiredViewAsType(source, R.id.dialog_info_part_ll, "field 'mInfoPartLl'", LinearLayout.class);
  }

  @Override
  public void unbind()
  {
    LiveUserInfoDialog target = this.target;
    // A second call to unbind throws here instead of running with a null target.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above fires on any later call.
    this.target = null;
    target.mMoreIv = null;
    target.mIconIv = null;
    target.mNickNameTv = null;
    target.mPersonalInfoAgeTv = null;
    target.mSignatureTv = null;
    target.mGiftIv = null;
    target.mGiftLabelTv = null;
    target.mGiftNumTv = null;
    target.mInfoLikeIv = null;
    target.mLikeLabelTv = null;
    target.mBeLikeNum = null;
    target.mLikeBtn = null;
    target.mInfoPartLl = null;
    // Removing the listeners from the saved views stops them calling into the dialog.
    viewMoreIv.setOnClickListener(null);
    viewMoreIv = null;
    viewIconIv.setOnClickListener(null);
    viewIconIv = null;
    viewLikeBtn.setOnClickListener(null);
    viewLikeBtn = null;
  }
}
