package com.dravenix.im.cache;

import com.dravenix.im.IMManager;
import com.dravenix.im.ImConstants;
import com.dravenix.im.dao.Conversation;
import com.dravenix.im.dao.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the newest page of a conversation. The result is null when the conversation or its
 * messages are missing.
 */
class LoadConversationTask extends ManagedTask<Void, List<IMMessage>> {
    private long chatId;
    private ImConstants.ChatType chatType;
    private IMManager.MessageListCallback listener;

    LoadConversationTask(ImCacheManager manager, long chatId, ImConstants.ChatType type, IMManager.MessageListCallback l) {
        super(manager);
        listener = l;
        this.chatId = chatId;
        this.chatType = type;
    }

    @Override
    protected List<IMMessage> doInBackground(Void... params) {
        List<IMMessage> messages = null;
        Conversation chat = manager.getDataStore().getConversation(chatId, chatType);
        if (chat != null) {
            List<IMMessage> latest = manager.getDataStore().getLatestMessages(chat.getId(), LoadMessagesTask2.MAX_PAGE_SIZE);
            if (latest != null && !latest.isEmpty()) {
                // For group chats, the scan runs from the last element back. At the first message
                // whose seamless is null or 0, that message and everything after it are returned as
                // a new list. For example, a match at index 27 of 30 returns 3 messages. Without a
                // match, the whole page is returned.
                if (chatType == ImConstants.ChatType.GroupChat) {
                    for (int i = latest.size() - 1; i >= 0; i--) {
                        IMMessage imMessage = latest.get(i);
                        Integer seamless = imMessage.getSeamless();
                        if (seamless == null || seamless == 0) {
                            return new ArrayList<>(latest.subList(i, latest.size()));
                        }
                    }
                }
                messages = latest;
            }
        }
        return messages;
    }

    @Override
    protected void onPostExecute(List<IMMessage> messages) {
        super.onPostExecute(messages);
        listener.onMessageListLoaded(messages);
    }
}
