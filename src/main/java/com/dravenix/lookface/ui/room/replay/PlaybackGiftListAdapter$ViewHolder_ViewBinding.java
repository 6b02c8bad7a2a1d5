/*
 * Binds the five views of one gift-rank row into PlaybackGiftListAdapter.ViewHolder fields and
 * clears them again on unbind. Each lookup throws when its id is missing or the view has another
 * type, and a second unbind throws because target is already null.
 */
package com.dravenix.lookface.ui.room.replay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class PlaybackGiftListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlaybackGiftListAdapter.ViewHolder target;

  public PlaybackGiftListAdapter$ViewHolder_ViewBinding(PlaybackGiftListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // These ids have to exist in the row layout the adapter inflates, or the lookup throws while
    // the holder is being created.
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.item_playback_gift_number_tv, "field 'mNumberTv'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.item_playback_gift_avatar_iv, "field 'mAvatarIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_playback_gift_name, "field 'mNameTv'", TextView.class);
    target.mTicketTv = Utils.findRequiredViewAsType(source, R.id.item_playback_gift_ticket, "field 'mTicketTv'", TextView.class);
    target.mLikeTv = Utils.findRequiredViewAsType(source, R.id.item_playback_gift_like_tv, "field 'mLikeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaybackGiftListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberTv = null;
    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mTicketTv = null;
    target.mLikeTv = null;
  }
}
