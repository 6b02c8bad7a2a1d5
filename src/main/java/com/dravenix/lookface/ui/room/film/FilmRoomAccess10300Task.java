/*
 * Runnable that captures a FilmRoomActivity and an int when created and, each time it runs, passes
 * both to the static FilmRoomActivity.access$10300, with the int unchanged.
 */
package com.dravenix.lookface.ui.room.film;

final class FilmRoomAccess10300Task implements Runnable {
    private final FilmRoomActivity activity;
    private final int value;

    private FilmRoomAccess10300Task(FilmRoomActivity filmRoomActivity, int i) {
        this.activity = filmRoomActivity;
        this.value = i;
    }

    public static Runnable create(FilmRoomActivity activity, int value) {
        return new FilmRoomAccess10300Task(activity, value);
    }

    @Override
    public void run() {
        FilmRoomActivity.access$10300(activity, value);
    }
}
