/*
 * Binds MyMessageNoticeActivity's five ToggleButton fields to the views with matching ids under
 * the given root, and clears them on unbind. Each lookup throws if its id is missing or its view
 * is not a ToggleButton. unbind() drops its target reference before clearing the fields, so a
 * second call throws IllegalStateException. Afterwards the activity sees null toggles, and its
 * network callbacks test for that through mLikesSh.
 */
package com.dravenix.lookface.ui.personal.my.activity;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.dravenix.lookface.R;

public class MyMessageNoticeActivity_ViewBinding implements Unbinder {
  private MyMessageNoticeActivity target;

  public MyMessageNoticeActivity_ViewBinding(MyMessageNoticeActivity target, View source) {
    this.target = target;

    target.mLikesSh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frag_message_setting_interest_notice_sh, "field 'mLikesSh'", ToggleButton.class);
    target.mCommentSh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.act_message_setting_comment_notice_sh, "field 'mCommentSh'", ToggleButton.class);
    target.mThumbsUpSh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.act_message_setting_thumbs_up_sh, "field 'mThumbsUpSh'", ToggleButton.class);
    target.mChatSh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.act_message_setting_chat_notice_sh, "field 'mChatSh'", ToggleButton.class);
    target.mFriendLiveSh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.act_message_setting_friend_live_sh, "field 'mFriendLiveSh'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    MyMessageNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // mLikesSh is cleared along with the others, and the activity uses it as its sign that the
    // views are gone.
    target.mLikesSh = null;
    target.mCommentSh = null;
    target.mThumbsUpSh = null;
    target.mChatSh = null;
    target.mFriendLiveSh = null;
  }
}
