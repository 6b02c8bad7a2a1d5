/*
 * Receives an Rx Action1 value, casts it to Boolean and hands it to the activity's
 * onPermissionResult; a value of any other type fails with ClassCastException at the cast. create
 * builds the instance that holds the activity.
 */
package com.dravenix.lookface.ui.room.chat;

import rx.functions.Action1;

final class LivePermissionResultAction implements Action1 {

    private final LivePermissionCheckActivity activity;

    private LivePermissionResultAction(LivePermissionCheckActivity livePermissionCheckActivity) {
        this.activity = livePermissionCheckActivity;
    }

    public static Action1 create(LivePermissionCheckActivity livePermissionCheckActivity) {
        return new LivePermissionResultAction(livePermissionCheckActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onPermissionResult((Boolean) obj);
    }
}
