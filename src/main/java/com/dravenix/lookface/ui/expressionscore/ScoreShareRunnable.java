/*
 * Defers the start of playback: the runnable keeps an activity and a playerbase DataSource from
 * creation, and when run it asks the activity to start playback of that source.
 */
package com.dravenix.lookface.ui.expressionscore;

final class ScoreShareRunnable implements Runnable {
    private final ScoreShareActivity activity;
    /**
     * The data source passed unchanged to startPlayback.
     */
    private final com.kk.taurus.playerbase.entity.DataSource playerLayer;

    private ScoreShareRunnable(ScoreShareActivity activity, com.kk.taurus.playerbase.entity.DataSource playerLayer) {
        this.activity = activity;
        this.playerLayer = playerLayer;
    }

    public static Runnable create(ScoreShareActivity activity, com.kk.taurus.playerbase.entity.DataSource playerLayer) {
        return new ScoreShareRunnable(activity, playerLayer);
    }

    @Override
    public void run() {
        activity.startPlayback(playerLayer);
    }
}
