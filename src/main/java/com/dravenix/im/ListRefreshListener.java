/*
 * Shared callback with no state, which IMManager attaches to each new session; every received
 * batch is passed to IMManager.refreshLists, which posts a new-message event.
 */
package com.dravenix.im;

import com.dravenix.im.dao.IMMessage;

import java.util.List;

final class ListRefreshListener implements IMManager.MessagesReceivedCallback {
    private static final ListRefreshListener INSTANCE = new ListRefreshListener();

    private ListRefreshListener() {
    }

    public static IMManager.MessagesReceivedCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onMessagesReceived(List<IMMessage> msgs) {
        IMManager.refreshLists(msgs);
    }
}
