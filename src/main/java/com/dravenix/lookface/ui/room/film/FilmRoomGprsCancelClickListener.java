/*
 * Click listener that holds one FilmRoomActivity and forwards each click, with its View, to that
 * activity's onGprsCancelClick. The constructor is private, so instances come only from create.
 */
package com.dravenix.lookface.ui.room.film;

import android.view.View;

final class FilmRoomGprsCancelClickListener implements View.OnClickListener {
    private final FilmRoomActivity activity;

    private FilmRoomGprsCancelClickListener(FilmRoomActivity filmRoomActivity) {
        this.activity = filmRoomActivity;
    }

    public static View.OnClickListener create(FilmRoomActivity activity) {
        return new FilmRoomGprsCancelClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onGprsCancelClick(view);
    }
}
