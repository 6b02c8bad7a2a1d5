/*
 * Wraps the activity's scrollToDetail in a Runnable, so the scroll can be posted to run later
 * instead of running at once.
 */
package com.dravenix.lookface.ui.room.chat.report;

final class ReportNotifyRunnable implements Runnable {
    private final ReportActivity activity;

    private ReportNotifyRunnable(ReportActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ReportActivity activity) {
        return new ReportNotifyRunnable(activity);
    }
    @Override
    public void run() {
        this.activity.scrollToDetail();
    }
}
