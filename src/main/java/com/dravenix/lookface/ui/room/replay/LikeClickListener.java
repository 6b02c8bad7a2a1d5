/*
 * Handles a tap on a row's like button by reading back the row bean and position that the
 * adapter's bindHolder stored as view tags. It then asks the dialog's FollowApi to follow that
 * user, with a LikeResultListener that remembers the position.
 */
package com.dravenix.lookface.ui.room.replay;

import android.view.View;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.room.replay.bean.GiftRankItemBean;

class LikeClickListener implements View.OnClickListener {
  final GiftRankListener parent;

  LikeClickListener(GiftRankListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View v) {
    GiftRankItemBean item = (GiftRankItemBean)v.getTag();
    int position = (int)v.getTag(R.id.tag_first);
    parent.dialog.likeApi.followUser(true, item.user.id, new LikeResultListener(this, position));
  }
}
