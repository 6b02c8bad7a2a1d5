/*
 * AbsSignal.EventListener that forwards every signal, passing its int code and JSONObject payload
 * unchanged, together with the FilmRoomActivity captured at creation, to the static
 * FilmRoomActivity.access$10000. No filtering happens here.
 */
package com.dravenix.lookface.ui.room.film;

import com.dravenix.base.signal.AbsSignal;

import org.json.JSONObject;

final class FilmRoomSignalListener implements AbsSignal.EventListener {
    private final FilmRoomActivity activity;

    private FilmRoomSignalListener(FilmRoomActivity filmRoomActivity) {
        this.activity = filmRoomActivity;
    }

    public static AbsSignal.EventListener create(FilmRoomActivity activity) {
        return new FilmRoomSignalListener(activity);
    }

    @Override
    public void handleSignal(int i, JSONObject jSONObject) {
        FilmRoomActivity.access$10000(activity, i, jSONObject);
    }
}
