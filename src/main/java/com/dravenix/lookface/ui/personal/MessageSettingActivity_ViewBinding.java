/*
 * Binds the message setting screen's two switches by id into the target's fields, failing if
 * either is missing, and clears both fields on unbind.
 */
package com.dravenix.lookface.ui.personal;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class MessageSettingActivity_ViewBinding implements Unbinder {
    private MessageSettingActivity target;

    public MessageSettingActivity_ViewBinding(MessageSettingActivity target, View source) {
        this.target = target;

        target.mLikedSh = Utils.findRequiredViewAsType(source, R.id.act_message_setting_liked_notice_sh, "field 'mLikedSh'",
                Switch.class);
        target.mInviteNoticeSh = Utils.findRequiredViewAsType(source, R.id.act_message_setting_invite_notice_sh, "field 'mInviteNoticeSh'",
                Switch.class);
    }

    @Override
    public void unbind() {
        MessageSettingActivity target = this.target;
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLikedSh = null;
        target.mInviteNoticeSh = null;
    }
}
