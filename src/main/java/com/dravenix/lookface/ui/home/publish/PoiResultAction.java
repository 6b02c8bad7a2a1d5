/*
 * RxJava callback that casts the emitted permission result to Boolean and passes it to
 * PoiActivity.onPermissionResult; a non-Boolean emission throws ClassCastException.
 */
package com.dravenix.lookface.ui.home.publish;

final class PoiResultAction implements rx.functions.Action1 {
    private final PoiActivity activity;

    private PoiResultAction(PoiActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 createAction(PoiActivity activity) {
        return new PoiResultAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onPermissionResult((Boolean) o);
    }
}
