/*
 * RxJava callback built through createAction that casts the emitted permission result to Boolean
 * and forwards it unchanged to RecordFragment.handlePermissionResult.
 */
package com.dravenix.lookface.ui.home.publish;

final class RecordPermissionAction implements rx.functions.Action1 {
    private final RecordFragment fragment;

    private RecordPermissionAction(RecordFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 createAction(RecordFragment fragment) {
        return new RecordPermissionAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handlePermissionResult((Boolean) o);
    }
}
