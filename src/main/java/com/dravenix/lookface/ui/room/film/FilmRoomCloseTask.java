/*
 * Runnable holding one FilmRoomActivity whose run calls onCloseClicked on it, so the close handler
 * can be passed wherever a Runnable is accepted.
 */
package com.dravenix.lookface.ui.room.film;

final class FilmRoomCloseTask implements Runnable {
    private final FilmRoomActivity activity;

    private FilmRoomCloseTask(FilmRoomActivity filmRoomActivity) {
        this.activity = filmRoomActivity;
    }

    public static Runnable create(FilmRoomActivity activity) {
        return new FilmRoomCloseTask(activity);
    }

    @Override
    public void run() {
        activity.onCloseClicked();
    }
}
