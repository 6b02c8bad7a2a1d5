/*
 * Adapts IMManager.SessionListCallback to ChatConversationFragment: each list of loaded sessions
 * is passed unchanged to the fragment's showConversations, as a raw List with no element type.
 */
package com.dravenix.lookface.ui.home.main;

import com.dravenix.im.IMManager;

import java.util.List;

final class ConversationDataListener implements IMManager.SessionListCallback {
    private final ChatConversationFragment fragment;

    private ConversationDataListener(ChatConversationFragment fragment) {
        this.fragment = fragment;
    }

    public static IMManager.SessionListCallback create(ChatConversationFragment fragment) {
        return new ConversationDataListener(fragment);
    }

    @Override
    public void onSessionsLoaded(List list) {
        fragment.showConversations(list);
    }
}
