/*
 * Binds the dialog's layout views into RoomUserInfoBottomDialog's fields by id when
 * ButterKnife.bind runs, and hooks the more icon, avatar and like button to target.onClick.
 * Required lookups throw if an id is missing or has the wrong type, and the description strings go
 * into that error message. The three clickable views are kept in fields so unbind can remove their
 * listeners; unbind then nulls every bound field.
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

public class RoomUserInfoBottomDialog_ViewBinding implements Unbinder {
  private RoomUserInfoBottomDialog target;

  private View moreView;

  private View iconView;

  private View likeView;

  /**
   * Each clickable view is looked up, cast into its field, kept for unbind and given a click
   * listener, in that order.
   */
  public RoomUserInfoBottomDialog_ViewBinding(final RoomUserInfoBottomDialog target, View source) {
    this.target = target;

    View moreIvView;
    moreIvView = Utils.findRequiredView(source, R.id.user_info_more_iv, "field 'mMoreIv' and method 'onClick'");
    target.mMoreIv = Utils.castView(moreIvView, R.id.user_info_more_iv, "field 'mMoreIv'", ImageView.class);
    moreView = moreIvView;
    // DebouncingOnClickListener drops further clicks that arrive before the next frame, so a
    // double tap does not open a second dialog or send two likes.
    moreIvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View iconIvView;
    iconIvView = Utils.findRequiredView(source, R.id.dialog_icon_iv, "field 'mIconIv' and method 'onClick'");
    target.mIconIv = Utils.castView(iconIvView, R.id.dialog_icon_iv, "field 'mIconIv'", ImageView.class);
    iconView = iconIvView;
    iconIvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.dialog_nick_name_tv, "field 'mNickNameTv'", TextView.class);
    target.mPersonalInfoAgeTv = Utils.findRequiredViewAsType(source, R.id.dialog_personal_info_age_tv, "field 'mPersonalInfoAgeTv'", TextView.class);
    target.mSignatureTv = Utils.findRequiredViewAsType(source, R.id.dialog_signature_tv, "field 'mSignatureTv'", TextView.class);
    target.mGiftIv = Utils.findRequiredViewAsType(source, R.id.icon_dialog_info_gift, "field 'mGiftIv'", ImageView.class);
    target.mGiftLabelTv = Utils.findRequiredViewAsType(source, R.id.dialog_info_gift_label, "field 'mGiftLabelTv'", TextView.class);
    target.mGiftNumTv = Utils.findRequiredViewAsType(source, R.id.dialog_gift_num, "field 'mGiftNumTv'", TextView.class);
    target.mInfoLikeIv = Utils.findRequiredViewAsType(source, R.id.icon_dialog_info_like, "field 'mInfoLikeIv'", ImageView.class);
    target.mLikeLabelTv = Utils.findRequiredViewAsType(source, R.id.dialog_info_like_label, "field 'mLikeLabelTv'", TextView.class);
    target.mBeLikeNum = Utils.findRequiredViewAsType(source, R.id.dialog_be_like_num, "field 'mBeLikeNum'", TextView.class);
    target.mInviteMicBtn = Utils.findRequiredViewAsType(source, R.id.dialog_invite_mic_btn, "field 'mInviteMicBtn'", TextView.class);
    // This field is a plain View, so no cast is needed.
    target.mInfoButtonDivider = Utils.findRequiredView(source, R.id.dialog_info_button_divider, "field 'mInfoButtonDivider'");
    View likeBtnView;
    likeBtnView = Utils.findRequiredView(source, R.id.dialog_like_btn, "field 'mLikeBtn' and method 'onClick'");
    target.mLikeBtn = Utils.castView(likeBtnView, R.id.dialog_like_btn, "field 'mLikeBtn'", TextView.class);
    likeView = likeBtnView;
    likeBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mInfoPartLl = Utils.findRequiredViewAsType(source, R.id.dialog_info_part_ll, "field 'mInfoPartLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoomUserInfoBottomDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.mInviteMicBtn = null;
    target.mInfoButtonDivider = null;
    target.mLikeBtn = null;
    target.mInfoPartLl = null;

    // Clearing the listeners drops their reference to target, so the views no longer keep the
    // dialog reachable.
    moreView.setOnClickListener(null);
    moreView = null;
    iconView.setOnClickListener(null);
    iconView = null;
    likeView.setOnClickListener(null);
    likeView = null;
  }
}
