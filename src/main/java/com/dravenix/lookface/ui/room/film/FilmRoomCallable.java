/*
 * Callable that runs FilmRoomActivity.joinRoom and returns its result, letting any throwable from
 * that call leave call unchanged, whether checked or not.
 */
package com.dravenix.lookface.ui.room.film;

import java.util.concurrent.Callable;

final class FilmRoomCallable implements Callable {
    private final FilmRoomActivity activity;

    private FilmRoomCallable(FilmRoomActivity filmRoomActivity) {
        this.activity = filmRoomActivity;
    }

    public static Callable create(FilmRoomActivity activity) {
        return new FilmRoomCallable(activity);
    }

    @Override
    public Object call() {
        try {
            return activity.joinRoom();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this unchecked cast is a no-op and the original throwable is thrown as
        // is; the method never returns normally.
        throw (T) thrown;
    }
}
