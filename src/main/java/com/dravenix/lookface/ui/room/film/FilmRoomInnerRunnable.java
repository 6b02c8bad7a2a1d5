/*
 * Runnable wrapping one FilmRoomActivity$2$1 whose run calls that owner's execute, so execute can
 * be handed to anything that accepts a Runnable.
 */
package com.dravenix.lookface.ui.room.film;

final class FilmRoomInnerRunnable implements Runnable {
    private final FilmRoomActivity$2$1 owner;

    private FilmRoomInnerRunnable(FilmRoomActivity$2$1 r1) {
        this.owner = r1;
    }

    public static Runnable create(FilmRoomActivity$2$1 owner) {
        return new FilmRoomInnerRunnable(owner);
    }

    @Override
    public void run() {
        owner.execute();
    }
}
