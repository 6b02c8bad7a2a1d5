/*
 * Relays IMManager's loaded session list to the given StrangerConversationActivity's
 * onConversationsLoaded. Instances come only from create, which keeps the activity for each
 * callback.
 */
package com.dravenix.lookface.ui.im;

import com.dravenix.im.IMManager;

import java.util.List;

final class StrangerConversationListener implements IMManager.SessionListCallback {

    private final StrangerConversationActivity activity;

    private StrangerConversationListener(StrangerConversationActivity activity) {
        this.activity = activity;
    }

    public static IMManager.SessionListCallback create(StrangerConversationActivity activity) {
        return new StrangerConversationListener(activity);
    }

    @Override
    public void onSessionsLoaded(List sessions) {
        activity.onConversationsLoaded(sessions);
    }
}
