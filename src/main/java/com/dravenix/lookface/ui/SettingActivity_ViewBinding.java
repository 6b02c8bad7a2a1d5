/*
 * Binds SettingActivity's four view fields from a root view and clears them again on unbind.
 */
package com.dravenix.lookface.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is not the expected type, naming the
        // field in the message.
        target.mFeedBack = Utils.findRequiredViewAsType(source, R.id.act_setting_feed_back, "field 'mFeedBack'", RelativeLayout.class);
        target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.act_setting_version_tv, "field 'mVersionTv'", TextView.class);
        target.mAboutUs = Utils.findRequiredViewAsType(source, R.id.act_setting_about_us, "field 'mAboutUs'", RelativeLayout.class);
        target.mLogoutBtn = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'mLogoutBtn'", Button.class);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target and each field drops the references to the activity and its views.
        this.target = null;
        target.mFeedBack = null;
        target.mVersionTv = null;
        target.mAboutUs = null;
        target.mLogoutBtn = null;
    }
}
