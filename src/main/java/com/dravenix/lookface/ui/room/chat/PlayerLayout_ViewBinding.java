/*
 * Looks up each of PlayerLayout's ten bound views in the inflated source view and assigns it to
 * its field, throwing if any is missing or of the wrong type; mGiftPanel is fetched as a plain
 * View. There are no click bindings, so unbind only clears the target reference and nulls those
 * fields, and a second unbind throws.
 */
package com.dravenix.lookface.ui.room.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class PlayerLayout_ViewBinding implements Unbinder {
  private PlayerLayout target;

  /**
   * Expects the layout to be already inflated into source, as PlayerLayout.initView does before
   * calling ButterKnife.bind; every field is filled before any setter uses it.
   */
  public PlayerLayout_ViewBinding(PlayerLayout target, View source) {
    this.target = target;

    target.mContentFl = Utils.findRequiredViewAsType(source, R.id.layout_room_player_content_fl, "field 'mContentFl'", FrameLayout.class);
    target.mVideoFl = Utils.findRequiredViewAsType(source, R.id.layout_room_player_video_fl, "field 'mVideoFl'", FrameLayout.class);
    target.mGiftNumTv = Utils.findRequiredViewAsType(source, R.id.layout_room_gift_num_tv, "field 'mGiftNumTv'", TextView.class);
    target.mVolumeIv = Utils.findRequiredViewAsType(source, R.id.layout_room_player_volume_iv, "field 'mVolumeIv'", ImageView.class);
    target.mEmptyll = Utils.findRequiredViewAsType(source, R.id.layout_room_player_empty_ll, "field 'mEmptyll'", LinearLayout.class);
    target.mIndexTv = Utils.findRequiredViewAsType(source, R.id.player_layout_index_iv, "field 'mIndexTv'", ImageView.class);
    target.mGiftPanel = Utils.findRequiredView(source, R.id.player_layout_gift_panel, "field 'mGiftPanel'");
    target.mUpMicHint = Utils.findRequiredViewAsType(source, R.id.up_mic_hint, "field 'mUpMicHint'", TextView.class);
    target.mPlayerLtIndex = Utils.findRequiredViewAsType(source, R.id.player_layout_lt_index_iv, "field 'mPlayerLtIndex'", ImageView.class);
    target.mPlayerNoticePanel = Utils.findRequiredViewAsType(source, R.id.player_layout_notice_panel, "field 'mPlayerNoticePanel'", NoticeLayout.class);
  }

  @Override
  public void unbind() {
    PlayerLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above.
    this.target = null;

    target.mContentFl = null;
    target.mVideoFl = null;
    target.mGiftNumTv = null;
    target.mVolumeIv = null;
    target.mEmptyll = null;
    target.mIndexTv = null;
    target.mGiftPanel = null;
    target.mUpMicHint = null;
    target.mPlayerLtIndex = null;
    target.mPlayerNoticePanel = null;
  }
}
