/*
 * Loads one of two conversation lists from the cache manager's data store and passes it to a
 * session-list callback. A STRANGER user type reads the stranger conversations. Any other value,
 * null included, reads the normal ones.
 */
package com.dravenix.im.cache;

import com.dravenix.im.IMManager;
import com.dravenix.im.ImConstants;
import com.dravenix.im.dao.Conversation;

import java.util.List;

class LoadConversationListTask extends ManagedTask<Void, List<Conversation>> {

    private IMManager.SessionListCallback listener;
    private ImConstants.UserType listType;

    LoadConversationListTask(ImCacheManager manager, ImConstants.UserType type, IMManager.SessionListCallback listener) {
        super(manager);
        this.listener = listener;
        this.listType = type;
    }

    @Override
    protected List<Conversation> doInBackground(Void... params) {
        return listType == ImConstants.UserType.STRANGER ?
                manager.getDataStore().getStrangerConversations() :
                manager.getDataStore().getNormalConversations();
    }

    @Override
    protected void onPostExecute(List<Conversation> conversations) {
        super.onPostExecute(conversations);
        // The list goes to the callback unchanged, so an empty or null result reaches it as is.
        listener.onSessionsLoaded(conversations);
    }
}
