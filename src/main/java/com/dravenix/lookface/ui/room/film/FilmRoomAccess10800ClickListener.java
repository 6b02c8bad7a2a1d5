/*
 * Click listener that holds one FilmRoomActivity and, on each click, passes that activity and the
 * clicked View to the static FilmRoomActivity.access$10800; create is the only way to build one.
 */
package com.dravenix.lookface.ui.room.film;

import android.view.View;

final class FilmRoomAccess10800ClickListener implements View.OnClickListener {
    private final FilmRoomActivity activity;

    private FilmRoomAccess10800ClickListener(FilmRoomActivity filmRoomActivity) {
        this.activity = filmRoomActivity;
    }

    public static View.OnClickListener create(FilmRoomActivity activity) {
        return new FilmRoomAccess10800ClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        FilmRoomActivity.access$10800(activity, view);
    }
}
