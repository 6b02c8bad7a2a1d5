/*
 * Runnable that stores a FilmRoomActivity and an int when created and, each time it runs, passes
 * both to the static FilmRoomActivity.access$10600, with the int unchanged.
 */
package com.dravenix.lookface.ui.room.film;

final class FilmRoomIntTask implements Runnable {
    private final FilmRoomActivity activity;
    private final int value;

    private FilmRoomIntTask(FilmRoomActivity filmRoomActivity, int i) {
        this.activity = filmRoomActivity;
        this.value = i;
    }

    public static Runnable create(FilmRoomActivity activity, int value) {
        return new FilmRoomIntTask(activity, value);
    }

    @Override
    public void run() {
        FilmRoomActivity.access$10600(activity, value);
    }
}
