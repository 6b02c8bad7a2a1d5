/*
 * Pages backwards through the locally stored messages of one conversation, starting from a base
 * message. It reports either a full page, or partial results plus a request to continue.
 * doInBackground picks the single-chat or the group path. Both look up the conversation, read up
 * to MAX_PAGE_SIZE messages before the cursor, and set hasMore, success, messages, pendingMessages
 * and possibly a moved cursor. onPostExecute reads those fields: with hasMore it emits any pending
 * messages through onMore and asks the manager to load the conversation again from cursorId;
 * otherwise it delivers messages with the success flag.
 */
package com.dravenix.im.cache;

import com.dravenix.im.IMManager;
import com.dravenix.im.ImConstants;
import com.dravenix.im.dao.Conversation;
import com.dravenix.im.dao.IMMessage;

import java.util.ArrayList;
import java.util.List;

class LoadMessagesTask2 extends ManagedTask<Void, Void> {
    /**
     * Page size also used by LoadHistoryTask and LoadConversationTask, so local and remote pages
     * hold the same count.
     */
    static final int MAX_PAGE_SIZE = 30;
    private long chatId;
    private ImConstants.ChatType chatType;
    private IMManager.ChatEventListener listener;
    private Long cursorId;
    private Long cursorSign;
    private List<IMMessage> messages;
    private Conversation chat;
    private boolean hasMore = false;
    private boolean success = true;
    private List<IMMessage> pendingMessages;

    LoadMessagesTask2(ImCacheManager manager, long chatId, IMMessage base, IMManager.ChatEventListener listener) {
        super(manager);
        this.chatId = chatId;
        // The base message's chat type is kept, and its remote id and local send counter form
        // the paging cursor.
        this.chatType = base.getChatType();
        this.cursorId = base.getRemoteId();
        this.cursorSign = base.getLocalSendCounter();
        this.listener = listener;
        this.pendingMessages = new ArrayList<>();
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (chatType == ImConstants.ChatType.SingleChat) {
            loadSingleMessages();
        } else {
            loadGroupMessages();
        }
        return null;
    }

    private void loadGroupMessages() {
        ImDataStore dataStore = manager.getDataStore();
        chat = dataStore.getConversation(this.chatId, this.chatType);
        // A missing conversation, or a cursor id that is null or not positive, ends paging with
        // hasMore and success false. Because messages stays null, the listener receives null with
        // false.
        if (chat == null) {
            this.hasMore = false;
            this.success = false;
            return;
        }
        if (cursorId == null || cursorId <= 0) {
            this.hasMore = false;
            this.success = false;
            return;
        }
        IMMessage base = dataStore.getUnsentMessage(this.cursorId);
        // A base with seamless 0 returns with hasMore set and the cursor unchanged, so onPostExecute
        // requests loading from the same cursor again.
        if (base.getSeamless() == 0) {
            this.hasMore = true;
            return;
        }
        List<IMMessage> tList = dataStore.getMessagesBefore(chat.getId(),
                cursorId, cursorSign, MAX_PAGE_SIZE);
        // An empty page still sets hasMore, so the manager is asked to load again from the
        // unchanged cursor.
        if (tList == null || tList.isEmpty()) {
            this.hasMore = true;
        } else {
            collectNewMessages(tList);
            // Not all messages had seamless 1: the scan stopped at a message and moved the cursor
            // to it.
            if (pendingMessages.size() < tList.size()) {
                this.hasMore = true;
            }else {
                // Every message had seamless 1. A short page, for example 12 of 30, goes out
                // through onMore, and the cursor moves to its first element for another round. A
                // full page of 30 is delivered as messages, and the collected pendingMessages are
                // not sent because hasMore is false.
                if (tList.size() < MAX_PAGE_SIZE){
                    this.hasMore = true;
                    this.cursorId = tList.get(0).getRemoteId();
                    this.cursorSign = tList.get(0).getLocalSendCounter();
                }else {
                    this.hasMore = false;
                    this.messages = tList;
                    this.success = true;
                }
            }
        }
    }

    private void loadSingleMessages() {
        this.chat = manager.getDataStore().getConversation(this.chatId, this.chatType);

        if (chat == null) {
            this.hasMore = false;
            this.success = false;
            return;
        }
        if (cursorId == null || cursorId <= 0) {
            this.hasMore = false;
            this.success = false;
            return;
        }
        List<IMMessage> tList = manager.getDataStore().getMessagesBefore(chat.getId(),
                cursorId, cursorSign, MAX_PAGE_SIZE);
        if (tList == null || tList.isEmpty()) {
            this.hasMore = true;
        } else {
            // Single chats skip the seamless check. A short page becomes pendingMessages in its
            // stored order and the cursor moves to its first element; a full page ends paging with
            // messages set.
            if (tList.size() < MAX_PAGE_SIZE){
                this.pendingMessages = tList;
                this.hasMore = true;
                this.cursorId = tList.get(0).getRemoteId();
                this.cursorSign = tList.get(0).getLocalSendCounter();
            }else {
                this.hasMore = false;
                this.messages = tList;
                this.success = true;
            }

        }
    }

    /**
     * Walks from the last element to the first, collecting messages whose seamless equals 1 until one
     * does not. That message becomes the cursor. If every message has seamless 1, the cursor is left
     * unchanged.
     */
    private void collectNewMessages(List<IMMessage> list) {
        if (list == null || list.isEmpty()) {
            this.hasMore = true;
            return;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            IMMessage msg = list.get(i);
            if (msg.getSeamless() != 1) {
                this.cursorId = msg.getRemoteId();
                this.cursorSign = msg.getLocalSendCounter();
                return;
            } else {
                // Messages are added newest-first, the reverse of the list order, because the walk
                // starts at the end.
                this.pendingMessages.add(msg);
            }
        }
    }

    @Override
    protected void onPostExecute(Void o) {
        super.onPostExecute(o);
        if (hasMore) {
            // onMore is skipped when nothing was collected, for example after an empty page or a
            // base with seamless 0, but the reload still happens.
            if (pendingMessages.size() > 0) {
                listener.onMore(pendingMessages);
            }
            manager.loadConversation(cursorId, chat, listener);
        } else {
            listener.onMessages(messages, success);
        }
    }
}
