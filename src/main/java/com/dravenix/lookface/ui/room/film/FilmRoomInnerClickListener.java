/*
 * Click listener tied to one FilmRoomActivity$2. On each click it passes the owner and the clicked
 * View to the static FilmRoomActivity$2.access$4600, adding no logic of its own.
 */
package com.dravenix.lookface.ui.room.film;

import android.view.View;

final class FilmRoomInnerClickListener implements View.OnClickListener {
    private final FilmRoomActivity$2 owner;

    private FilmRoomInnerClickListener(FilmRoomActivity$2 r1) {
        this.owner = r1;
    }

    public static View.OnClickListener create(FilmRoomActivity$2 owner) {
        return new FilmRoomInnerClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        FilmRoomActivity$2.access$4600(owner, view);
    }
}
