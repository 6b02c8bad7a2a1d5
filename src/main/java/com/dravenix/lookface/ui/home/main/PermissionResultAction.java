/*
 * Receives each result from an RxPermissions request, casts it to Permission and passes it with
 * the activity to MainActivity.access$7800; an item that is not a Permission would throw
 * ClassCastException.
 */
package com.dravenix.lookface.ui.home.main;

import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

final class PermissionResultAction implements Action1 {
    private final MainActivity activity;

    private PermissionResultAction(MainActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MainActivity activity) {
        return new PermissionResultAction(activity);
    }

    @Override
    public void call(Object object) {
        MainActivity.access$7800(activity, (Permission) object);
    }
}
