/*
 * Runnable holding one FilmRoomActivity whose run calls reloadVideo on it, so a reload can be
 * passed wherever a Runnable is accepted.
 */
package com.dravenix.lookface.ui.room.film;

final class FilmRoomReloadTask implements Runnable {
    private final FilmRoomActivity activity;

    private FilmRoomReloadTask(FilmRoomActivity filmRoomActivity) {
        this.activity = filmRoomActivity;
    }

    public static Runnable create(FilmRoomActivity activity) {
        return new FilmRoomReloadTask(activity);
    }

    @Override
    public void run() {
        activity.reloadVideo();
    }
}
