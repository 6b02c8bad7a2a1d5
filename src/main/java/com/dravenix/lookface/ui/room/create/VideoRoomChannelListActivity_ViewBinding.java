/*
 * Finds the RecyclerView by id in the given source view and stores it in the activity's mListView,
 * then clears that field on unbind.
 */
package com.dravenix.lookface.ui.room.create;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class VideoRoomChannelListActivity_ViewBinding implements Unbinder {
  private VideoRoomChannelListActivity target;

  public VideoRoomChannelListActivity_ViewBinding(VideoRoomChannelListActivity target,
      View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.video_car_name_switch_act_list, "field 'mListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoRoomChannelListActivity target = this.target;
    // target is nulled right after this check, so a second unbind always throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
