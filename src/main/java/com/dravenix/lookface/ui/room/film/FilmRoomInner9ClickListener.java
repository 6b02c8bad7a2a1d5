/*
 * Click listener that holds one FilmRoomActivity$9 and forwards every click, with the clicked
 * View, to its onErrorDialogClick. It adds no logic or state of its own.
 */
package com.dravenix.lookface.ui.room.film;

import android.view.View;

final class FilmRoomInner9ClickListener implements View.OnClickListener {
    private final FilmRoomActivity$9 owner;

    private FilmRoomInner9ClickListener(FilmRoomActivity$9 r1) {
        this.owner = r1;
    }

    public static View.OnClickListener create(FilmRoomActivity$9 owner) {
        return new FilmRoomInner9ClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onErrorDialogClick(view);
    }
}
