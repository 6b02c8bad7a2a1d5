/*
 * Binds the three TextViews of GameInviteDialog from its root view and clears them again. The
 * constructor fills the fields by id and fails if a view is missing or has another type. unbind
 * may run only once, because a second call finds target null and throws.
 */
package com.dravenix.lookface.push;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class GameInviteDialog_ViewBinding implements Unbinder {
  private GameInviteDialog target;

  public GameInviteDialog_ViewBinding(GameInviteDialog target, View source) {
    this.target = target;

    target.mMsgView = Utils.findRequiredViewAsType(source, R.id.dialog_game_invite_pk_msg_tv, "field 'mMsgView'", TextView.class);
    target.mAgreeBtnView = Utils.findRequiredViewAsType(source, R.id.dialog_game_invite_pk_agree_btn_tv, "field 'mAgreeBtnView'", TextView.class);
    target.mRejectBtnView = Utils.findRequiredViewAsType(source, R.id.dialog_game_invite_pk_reject_btn_tv, "field 'mRejectBtnView'", TextView.class);
  }

  @Override
  public void unbind() {
    GameInviteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgView = null;
    target.mAgreeBtnView = null;
    target.mRejectBtnView = null;
  }
}
