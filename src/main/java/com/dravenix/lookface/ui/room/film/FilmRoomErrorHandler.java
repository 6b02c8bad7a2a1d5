/*
 * Stateless RxJava Action1 held as one shared instance that create always returns. Its call casts
 * the argument to Throwable, so any other type fails the cast, before passing it to
 * FilmRoomActivity.access$10200.
 */
package com.dravenix.lookface.ui.room.film;

import rx.functions.Action1;

final class FilmRoomErrorHandler implements Action1 {
    private static final FilmRoomErrorHandler INSTANCE = new FilmRoomErrorHandler();

    private FilmRoomErrorHandler() {
    }

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        FilmRoomActivity.access$10200((Throwable) obj);
    }
}
