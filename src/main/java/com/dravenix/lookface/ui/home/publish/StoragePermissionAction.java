/*
 * RxJava callback for PublishHelper.openPicker that casts the storage permission result to Boolean
 * and returns it to PublishHelper.onStoragePermissionResult, together with the activity that
 * asked.
 */
package com.dravenix.lookface.ui.home.publish;

import android.app.Activity;

final class StoragePermissionAction implements rx.functions.Action1 {
    private final Activity activity;

    private StoragePermissionAction(Activity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 createAction(Activity activity) {
        return new StoragePermissionAction(activity);
    }

    @Override
    public void call(Object o) {
        PublishHelper.onStoragePermissionResult(activity, (Boolean) o);
    }
}
