/*
 * Forwards every player event code and its bundle, unchanged, to the ListPlayLogic given to
 * create, so the presenter alone decides how each event is handled.
 */
package com.dravenix.lookface.ui.player;

import android.os.Bundle;

import com.kk.taurus.playerbase.callback.OnPlayerEventListener;

final class PlayerEventListener implements d {

    private final ListPlayLogic presenter;

    private PlayerEventListener(ListPlayLogic presenter) {
        this.presenter = presenter;
    }

    public static d create(ListPlayLogic presenter) {
        return new PlayerEventListener(presenter);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        presenter.handlePlayerEvent(eventCode, bundle);
    }
}
