/*
 * Binds the dialog's RecyclerView and MDataErrorView by id, throwing if either is missing or of
 * the wrong type, and nulls both on unbind. A second unbind throws because target is already
 * cleared.
 */
package com.dravenix.lookface.ui.room.replay;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.base.views.MDataErrorView;
import com.dravenix.lookface.R;

public class PlaybackRoomGiftListDialog_ViewBinding implements Unbinder {
  private PlaybackRoomGiftListDialog target;

  public PlaybackRoomGiftListDialog_ViewBinding(PlaybackRoomGiftListDialog target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_playback_list_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.dialog_playback_list_error, "field 'mErrorView'", MDataErrorView.class);
  }

  @Override
  public void unbind() {
    PlaybackRoomGiftListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's mErrorView is null, which GiftRankListener.onFailure checks for.
    target.mRecyclerView = null;
    target.mErrorView = null;
  }
}
