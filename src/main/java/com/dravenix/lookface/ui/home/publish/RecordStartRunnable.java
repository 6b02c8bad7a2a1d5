/*
 * Runnable that holds a RecordFragment and calls its onRecordReady when run; instances come only
 * from createRunnable, since the constructor is private.
 */
package com.dravenix.lookface.ui.home.publish;

final class RecordStartRunnable implements Runnable {
    private final RecordFragment fragment;

    private RecordStartRunnable(RecordFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable createRunnable(RecordFragment fragment) {
        return new RecordStartRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.onRecordReady();
    }
}
