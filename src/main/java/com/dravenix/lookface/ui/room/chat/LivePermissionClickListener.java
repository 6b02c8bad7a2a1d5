/*
 * Turns a view click into a call to the activity's onBackClick with the same view; create builds
 * the instance, which keeps the LivePermissionCheckActivity it forwards to.
 */
package com.dravenix.lookface.ui.room.chat;

import android.view.View;

final class LivePermissionClickListener implements View.OnClickListener {

    private final LivePermissionCheckActivity activity;

    private LivePermissionClickListener(LivePermissionCheckActivity livePermissionCheckActivity) {
        this.activity = livePermissionCheckActivity;
    }

    public static View.OnClickListener create(LivePermissionCheckActivity livePermissionCheckActivity) {
        return new LivePermissionClickListener(livePermissionCheckActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
