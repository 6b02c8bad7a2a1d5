/*
 * Stores an outgoing message locally, updates its conversation and the inner stranger
 * conversation, then hands the message on for sending or marks it failed. doInBackground assigns
 * ids and a sign, inserts the message, finds or creates its conversation, rewrites the stranger
 * summary and collects the updated conversations. onPostExecute announces the message and those
 * conversations to the manager. It then sends the message only when a network is available.
 */
package com.dravenix.im.cache;

import android.content.Context;

import com.dravenix.game.R;
import com.dravenix.im.ImConstants;
import com.dravenix.im.dao.Conversation;
import com.dravenix.im.dao.DaoSession;
import com.dravenix.im.dao.IMMessage;
import com.dravenix.im.json.ImUtils;

import java.util.ArrayList;
import java.util.List;

class SaveMessageTask extends ManagedTask<Void, Void> {
    private IMMessage message;
    /**
     * Holds the conversations written in doInBackground so onPostExecute can report them. The
     * inner stranger conversation comes first when it was touched, and the message's own
     * conversation is added last.
     */
    private List<Conversation> savedConversations = new ArrayList<>(1);

    SaveMessageTask(ImCacheManager manager, IMMessage message) {
        super(manager);
        this.message = message;
    }

    @Override
    protected Void doInBackground(Void... params) {

        ImDataStore dataStore = manager.getDataStore();
        DaoSession daoSession = dataStore.getDaoSession();

        Long lastMsgId = dataStore.getLatestMessageId();
        // The local send counter is one past the latest non-null message id, and the sign is the
        // sum of both. For example, 41 and 42 give "83".
        Long localSendCounter = dataStore.getLatestNonNullMessageId() + 1;
        message.setRemoteId(lastMsgId);
        message.setSign(String.valueOf(lastMsgId + localSendCounter));
        message.setLocalSendCounter(localSendCounter);

        daoSession.getMessageDao().insert(message);

        // The conversation is taken from the message first, then looked up by receiver and chat
        // type. Only if both fail is a new one inserted with zero unread and a null id, leaving
        // the id to the insert.
        Conversation chat = message.getConversation();
        if (chat == null) {
            chat = dataStore.getConversation(message.getReceiverId(), message.getChatType());
        }
        if (chat == null) {//创建新的conversation
            chat = new Conversation();
            chat.setId(null);
            chat.setChatType(message.getChatType());
            chat.setTargetId(message.getReceiverId());
            chat.setUnreadCount(0);
            daoSession.getConversationDao().insert(chat);
        }
        chat.setLastMsgId(message.getRemoteId());
        chat.setLastMessageDbId(message.getMessageId());
        // Sending to a conversation files it as NORMAL, whatever its earlier user type was.
        chat.setType(ImConstants.UserType.NORMAL);
        daoSession.getConversationDao().update(chat);

        List<Conversation> strangers = dataStore.getStrangerConversations();
        Conversation innerChat = dataStore.getInnerStrangerConversation();
        // With no stranger conversations left, the inner stranger entry loses its last message and
        // unread count. Otherwise it points at the newest stranger message, or at null ids if
        // there is none.
        if (strangers == null || strangers.isEmpty()) {
            if (innerChat != null) {//清空最后一条消息和未读数
                innerChat.setLastMessage((IMMessage) null);
                innerChat.setUnreadCount(0);
                innerChat.markLoaded();
                daoSession.getConversationDao().update(innerChat);
                savedConversations.add(innerChat);
            }
        } else if (innerChat != null) {
            Long lastMessageId = null;
            Long lastDbId = null;
            IMMessage m = dataStore.getLatestStrangerMessage();
            if (m!=null){
                lastMessageId = m.getRemoteId();
                lastDbId = m.getMessageId();
            }
            innerChat.setLastMsgId(lastMessageId);
            innerChat.setLastMessageDbId(lastDbId);
            daoSession.getConversationDao().update(innerChat);
            savedConversations.add(innerChat);
        }

        // Seamless becomes 1 only after all the database writes above.
        message.setSeamless(1);
        message.getSender();
        message.setConversation(chat);
        message.refresh();

        savedConversations.add(chat);

        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        manager.notifyMessageReceived(message);
        manager.notifyConversationsChanged(savedConversations);
        Context context = manager.getContext();
        // Without a network, the message is reported failed with a string resource and marked
        // failed by remote id and sign, instead of being sent.
        if (ImUtils.isNetworkAvailable(context)) {
            manager.sendStoredMessage(message);
        } else {
            manager.notifyMessageFailed(message, context.getString(R.string.TX_ERROR_CODE_NETWORK_FAIL));
            manager.markMessageFailed(message.getRemoteId(), message.getSign());
        }
    }
}
