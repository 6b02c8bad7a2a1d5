/*
 * Runnable that captures a FilmRoomActivity and a String message and, when run, passes both to
 * FilmRoomActivity.access$10500. The message is fixed at creation, and nothing here checks it for
 * null.
 */
package com.dravenix.lookface.ui.room.film;

final class FilmRoomStringTask implements Runnable {
    private final FilmRoomActivity activity;
    private final String message;

    private FilmRoomStringTask(FilmRoomActivity filmRoomActivity, String str) {
        this.activity = filmRoomActivity;
        this.message = str;
    }

    public static Runnable create(FilmRoomActivity activity, String message) {
        return new FilmRoomStringTask(activity, message);
    }

    @Override
    public void run() {
        FilmRoomActivity.access$10500(activity, message);
    }
}
