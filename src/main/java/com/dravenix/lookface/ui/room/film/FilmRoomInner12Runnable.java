/*
 * Runnable capturing a FilmRoomActivity$12 and an int uid. Running it calls handleUserOffline on
 * that owner with the same uid, so the value given to create arrives unchanged later.
 */
package com.dravenix.lookface.ui.room.film;

final class FilmRoomInner12Runnable implements Runnable {
    private final FilmRoomActivity$12 owner;
    private final int uid;

    private FilmRoomInner12Runnable(FilmRoomActivity$12 r1, int i) {
        this.owner = r1;
        this.uid = i;
    }

    public static Runnable create(FilmRoomActivity$12 owner, int uid) {
        return new FilmRoomInner12Runnable(owner, uid);
    }

    @Override
    public void run() {
        owner.handleUserOffline(uid);
    }
}
