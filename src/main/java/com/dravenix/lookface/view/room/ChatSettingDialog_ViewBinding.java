/*
 * ButterKnife binder for ChatSettingDialog. The constructor looks up each annotated view by id in
 * the inflated layout and assigns it, failing if an id is missing or has the wrong type. unbind
 * clears those fields again.
 */
package com.dravenix.lookface.view.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class ChatSettingDialog_ViewBinding implements Unbinder {
  private ChatSettingDialog target;

  public ChatSettingDialog_ViewBinding(ChatSettingDialog target, View source) {
    this.target = target;

    target.mMicrosoftIv = Utils.findRequiredViewAsType(source, R.id.frag_chat_setting_microsoft_iv, "field 'mMicrosoftIv'", ImageView.class);
    target.mMicrosoftTv = Utils.findRequiredViewAsType(source, R.id.frag_chat_setting_microsoft_tv, "field 'mMicrosoftTv'", TextView.class);
    target.mMicrosoftLl = Utils.findRequiredViewAsType(source, R.id.frag_chat_setting_microsoft_ll, "field 'mMicrosoftLl'", LinearLayout.class);
    target.mSwitchCameraLl = Utils.findRequiredViewAsType(source, R.id.frag_chat_setting_switch_camera_ll, "field 'mSwitchCameraLl'", LinearLayout.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.frag_chat_setting_cancel, "field 'mCancel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatSettingDialog target = this.target;
    // A second unbind is rejected, so the dialog must unbind exactly once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the destroyed view tree.
    target.mMicrosoftIv = null;
    target.mMicrosoftTv = null;
    target.mMicrosoftLl = null;
    target.mSwitchCameraLl = null;
    target.mCancel = null;
  }
}
