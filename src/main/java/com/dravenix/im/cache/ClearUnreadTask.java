/*
 * Zeroes the unread count of one conversation in the background, writes it back through the
 * conversation DAO, and then tells the manager which conversation changed. The conversation is
 * looked up by id and chat type. When no conversation matches, nothing is written and no
 * notification is sent.
 */
package com.dravenix.im.cache;

import com.dravenix.im.ImConstants.ChatType;
import com.dravenix.im.dao.Conversation;

import java.util.ArrayList;
import java.util.List;

class ClearUnreadTask extends ManagedTask<Void, Void> {

    private long chatId;
    private ChatType chatType;
    /**
     * Holds at most the one updated conversation, so onPostExecute can skip notifying when the
     * lookup found nothing.
     */
    private List<Conversation> chats;

    ClearUnreadTask(ImCacheManager manager, ChatType chatType, long id) {
        super(manager);
        this.chats = new ArrayList<>(1);
        this.chatType = chatType;
        this.chatId = id;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Conversation chat = manager.getDataStore().getConversation(chatId, chatType);
        if (chat != null) {
            chat.setUnreadCount(0);
            manager.getDataStore().getDaoSession().getConversationDao().update(chat);
            chats.add(chat);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (chats.size() > 0) {
            manager.notifyConversationsChanged(chats);
        }
    }
}
