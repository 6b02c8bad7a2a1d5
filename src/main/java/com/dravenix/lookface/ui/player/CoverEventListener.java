/*
 * Forwards every cover event code and its bundle, unchanged, to the ListPlayLogic given to create,
 * so the presenter alone decides how each event is handled.
 */
package com.dravenix.lookface.ui.player;

import android.os.Bundle;

import com.kk.taurus.playerbase.callback.OnCoverEventListener;

final class CoverEventListener implements b {

    private final ListPlayLogic presenter;

    private CoverEventListener(ListPlayLogic presenter) {
        this.presenter = presenter;
    }

    /**
     * The constructor is private, so this factory is the only way to build one, and it returns the
     * instance typed as b.
     */
    public static b create(ListPlayLogic presenter) {
        return new CoverEventListener(presenter);
    }

    @Override
    public void onCoverEvent(int eventCode, Bundle bundle) {
        presenter.handleCoverEvent(eventCode, bundle);
    }
}
