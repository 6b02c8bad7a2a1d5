/*
 * Shared, stateless click listener whose clicks go to ErrorCover.onEmptyClick, which does nothing;
 * getInstance() returns the same instance on every call.
 */
package com.dravenix.player.cover;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    private EmptyClickListener() {
    }

    private static final EmptyClickListener INSTANCE = new EmptyClickListener();

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        ErrorCover.onEmptyClick(view);
    }
}
