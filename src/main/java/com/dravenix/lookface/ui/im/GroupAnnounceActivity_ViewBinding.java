/*
 * Binds GroupAnnounceActivity's edit field to its layout view by id. unbind clears the field once;
 * a second call throws because activity is already null.
 */
package com.dravenix.lookface.ui.im;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.MtimeEdit;

public class GroupAnnounceActivity_ViewBinding implements Unbinder {
  private GroupAnnounceActivity activity;

  public GroupAnnounceActivity_ViewBinding(GroupAnnounceActivity activity, View source) {
    this.activity = activity;

    activity.mSignatureChangeEt = Utils.findRequiredViewAsType(source, R.id.act_signature_change_et, "field 'mSignatureChangeEt'", MtimeEdit.class);
  }

  @Override
  public void unbind() {
    GroupAnnounceActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mSignatureChangeEt = null;
  }
}
