/*
 * Holds the IM state for one user. init creates a data store for the user, the listener lists and
 * the list of open conversations, then queues setup tasks; destroy takes all of it down. Most
 * public calls create a task and queue it on one of three single-thread executors. Work on the
 * same executor runs in submission order, while work on different executors can overlap. Tasks
 * reach back through package-private accessors such as getDataStore, getUserId and getActiveKeys,
 * and report results through the notify methods, which call each registered listener. init must
 * run before the listener and lookup methods, because the lists and the data store are created
 * there.
 */
package com.dravenix.im.cache;

import android.content.Context;

import com.dravenix.im.IMManager.ChatEventListener;
import com.dravenix.im.IMManager.ConversationListCallback;
import com.dravenix.im.IMManager.MessageStatusListener;
import com.dravenix.im.IMManager.GroupListener;
import com.dravenix.im.IMManager.MessageListCallback;
import com.dravenix.im.IMManager.GroupCallback;
import com.dravenix.im.IMManager.MessagesReceivedCallback;
import com.dravenix.im.IMManager.SessionListCallback;
import com.dravenix.im.IMManager.UserCallback;
import com.dravenix.im.ImConstants;
import com.dravenix.im.bean.MsgContainerBean;
import com.dravenix.im.dao.Conversation;
import com.dravenix.im.dao.IMUser;
import com.dravenix.im.dao.Group;
import com.dravenix.im.dao.IMMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * IM CacheManager
 * 主要用于数据缓存和数据库管理
 */
public final class ImCacheManager {

    private Context context;
    private long userId;
    /**
     * Set at the end of init and cleared at the end of destroy. ManagedTask checks it before
     * passing on results, and getUnreadCount returns 0 while it is false.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private ImDataStore dataStore;
    /**
     * Every ManagedTask adds itself here in its constructor and removes itself when it completes,
     * so destroy can cancel whatever is still pending. It is null until init runs, and addTask and
     * removeTask do nothing while it is null.
     */
    private List<ImAsyncTask> runningTasks;
    /**
     * Carries store saves, loads and status updates. Because it has one thread, its tasks never
     * overlap and run in the order they were submitted.
     */
    private Executor ioExecutor = Executors.newSingleThreadExecutor();
    /**
     * Carries SendMessageTask and the startup LoadGroupListTask, so outgoing sends queue behind
     * each other and never wait on ioExecutor.
     */
    private Executor writeExecutor = Executors.newSingleThreadExecutor();
    /**
     * Carries conversation sync, history loads and single user or group lookups, keeping that work
     * out of ioExecutor's queue.
     */
    private Executor pollExecutor = Executors.newSingleThreadExecutor();
    private List<GroupListener> groupListeners;
    private List<MessageStatusListener> messageCallbacks;
    private List<MessagesReceivedCallback> messagesListeners;
    private List<ConversationListCallback> conversationListeners;
    /**
     * Keys of the conversations currently open. It is a Vector, so each add, remove or contains
     * call is synchronized on the list itself, whichever thread makes it.
     */
    private List<ConversationKey> activeKeys;

    /**
     * Identifies a conversation by chat type together with target id. equals compares both fields,
     * so a user and a group with the same numeric id are different keys, and lookups in activeKeys
     * depend on this equals.
     */
    static class ConversationKey {
        ImConstants.ChatType type;
        long id;

        private ConversationKey(ImConstants.ChatType type, long id) {
            this.type = type;
            this.id = id;
        }

        private static ConversationKey create(ImConstants.ChatType type, long id) {
            return new ConversationKey(type, id);
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ConversationKey) {
                ConversationKey ck = (ConversationKey) o;
                return ck.id == id && ck.type == type;
            }
            return false;
        }
    }

    /**
     * 初始化当前用户的缓存和数据库
     */
    public void init(Context appContext, IMUser user) {
        // The lists are created fresh on each init, so anything registered before this call is no
        // longer reachable through the manager.
        userId = user.getId();
        runningTasks = new LinkedList<>();
        conversationListeners = new LinkedList<>();
        messagesListeners = new LinkedList<>();
        messageCallbacks = new ArrayList<>();
        groupListeners = new ArrayList<>();
        activeKeys = new Vector<>();
        context = appContext;
        // The data store is built with this user's id.
        dataStore = new ImDataStore(context, user.getId());
        // Both tasks go to ioExecutor, so InitUserTask's write of the user row finishes before
        // ResetSessionTask starts.
        new InitUserTask(this, appContext, user).executeOn(ioExecutor);
        new ResetSessionTask(this).executeOn(ioExecutor);
        startBackgroundTasks();
        // isInitialized becomes true only after the data store exists and the setup tasks have
        // been queued.
        initialized.set(true);
    }

    Context getContext() {
        return context;
    }

    /**
     * Destroy.
     */
    public void destroy() {
        // The store is closed and set to null first, so getDataStore returns null from here on.
        if (dataStore != null) {
            dataStore.close();
            dataStore = null;
        }

        if (runningTasks != null) {
            // Removing through the iterator empties runningTasks while walking it. Each task is
            // then cancelled with interruption allowed.
            Iterator<ImAsyncTask> iter = runningTasks.iterator();
            while (iter.hasNext()) {
                ImAsyncTask task = iter.next();
                iter.remove();
                task.cancel(true);
            }
        }

        if (activeKeys != null) activeKeys.clear();
        if (conversationListeners != null) conversationListeners.clear();
        if (messagesListeners != null) messagesListeners.clear();
        if (messageCallbacks != null) messageCallbacks.clear();
        if (groupListeners != null) groupListeners.clear();
        // Fresh executors start no thread until a task is submitted, so a later init() still works.
        ioExecutor = shutdownAndRenew(ioExecutor);
        writeExecutor = shutdownAndRenew(writeExecutor);
        pollExecutor = shutdownAndRenew(pollExecutor);
        // Cleared last, after the store, task list, listener lists and executors have been dealt
        // with.
        initialized.set(false);
    }

    /**
     * shutdown lets tasks already queued on the old executor finish but refuses new ones. The cast
     * holds because every executor field is created, and replaced, with newSingleThreadExecutor.
     */
    private static Executor shutdownAndRenew(Executor executor) {
        ((ExecutorService) executor).shutdown();
        return Executors.newSingleThreadExecutor();
    }

    /**
     * Send message to a user or a group.
     *
     * @param message the message
     */
    public void sendMessage(IMMessage message) {
        // The synchronized block only serializes creating and submitting the task; the work itself
        // runs later on ioExecutor, behind anything already queued there.
        synchronized (this) {
            new SaveMessageTask(this, message).executeOn(ioExecutor);
        }
    }

    /**
     * Fetch message detail.
     * 获取消息详情
     *
     * @param messageId the message id
     * @param message   the message
     * @param listener  the listener
     */
    public void fetchMessageDetail(long messageId, IMMessage message, ChatEventListener listener) {
        new LoadMessagesTask2(this, messageId, message, listener).executeOn(ioExecutor);
    }

    /**
     * Poll new messages.
     */
    public void pollNewMessages() {
        // With no conversation given, the sync shares pollExecutor with the targeted syncs from
        // activateConversation, so two syncs never run at once.
        new SyncConversationsTask(this).executeOn(pollExecutor);
    }

    ImDataStore getDataStore() {
        return this.dataStore;
    }

    void removeTask(ImAsyncTask task) {
        if (runningTasks != null) {
            runningTasks.remove(task);
        }
    }

    void addTask(ImAsyncTask task) {
        if (runningTasks != null) {
            runningTasks.add(task);
        }
    }

    void notifyConversationsChanged(List<Conversation> conversationBOs) {
        if (conversationListeners != null) {
            for (ConversationListCallback cb : conversationListeners) {
                cb.onConversationListLoaded(conversationBOs);
            }
        }
    }

    void sendStoredMessage(IMMessage msg) {
        synchronized (this) {
            // Sends run on writeExecutor rather than ioExecutor, so a slow send does not hold up
            // store work. resendMessage uses the same path.
            new SendMessageTask(this, msg).executeOn(writeExecutor);
        }
    }

    /**
     * Failure marking is queued on ioExecutor, after any store work already waiting there.
     */
    void markMessageFailed(Long msgId, String sign) {
        synchronized (this) {
            new SendFailTask(this, msgId, sign).executeOn(ioExecutor);
        }
    }

    /**
     * Success marking shares ioExecutor with failure marking, so two status updates run in the
     * order they were submitted.
     */
    void markMessageSent(Long msgId, JSONObject ack) {
        synchronized (this) {
            new SendSuccessTask(this, msgId, ack).executeOn(ioExecutor);
        }
    }

    /**
     * Load conversations.
     * 读取所有会话
     *
     * @param type the type
     * @param cb   the cb
     */
    public void loadConversations(ImConstants.UserType type, SessionListCallback cb) {
        synchronized (this) {
            new LoadConversationListTask(this, type, cb).executeOn(ioExecutor);
        }
    }

    void handleMessageContainer(MsgContainerBean msgContainerBO) {
        new MsgSyncTask(this).executeOn(ioExecutor, msgContainerBO);
    }

    /**
     * Builds a temporary key and relies on ConversationKey.equals. For example, after
     * activateConversation(T, 42), a check with (T, 42) is true, but a check with any other type
     * and 42 is false.
     */
    boolean isConversationActive(ImConstants.ChatType type, long targetId) {
        return this.activeKeys.contains(ConversationKey.create(type, targetId));
    }

    boolean isConversationActive(Conversation conversation) {
        return this.activeKeys.contains(ConversationKey.create(conversation.getChatType(), conversation.getTargetId()));
    }

    List<ConversationKey> getActiveKeys() {
        return activeKeys;
    }

    /**
     * Active conversation.
     *
     * @param type     the type
     * @param targetId the target id
     */
    public void activateConversation(ImConstants.ChatType type, long targetId) {
        ConversationKey key = ConversationKey.create(type, targetId);
        // The key is added before either task is queued, so both tasks can already find the
        // conversation in activeKeys.
        activeKeys.add(key);
        // Clearing unread counts runs on ioExecutor and the targeted sync runs on pollExecutor, so
        // the two can run at the same time.
        new ClearUnreadTask(this, type, targetId).executeOn(ioExecutor);
        new SyncConversationsTask(this, type, targetId).executeOn(pollExecutor);
    }

    /**
     * Deactivate conversation.
     *
     * @param type     the type
     * @param targetId the target id
     */
    public void deactivateConversation(ImConstants.ChatType type, long targetId) {
        ConversationKey key = ConversationKey.create(type, targetId);
        // remove uses equals, so it takes out a key with the same type and id even though it is a
        // different instance from the one added.
        activeKeys.remove(key);
    }

    /**
     * 重新编辑发送发消息
     */
    public void resendMessage(IMMessage msg) {
        sendStoredMessage(msg);
    }

    /**
     * 获取User对象
     */
    public IMUser getUserById(Long userId) {
        // A direct read from the store on the caller's thread. greenDAO's load returns null when
        // no row has this id.
        return dataStore.getDaoSession().getUserDao().load(userId);
    }

    /**
     * 获取组对象
     */
    public Group getGroupById(Long groupId) {
        return dataStore.getDaoSession().getGroupDao().load(groupId);
    }

    /**
     * Checks if is initialized.
     *
     * @return true, if is initialized
     */
    public boolean isInitialized() {
        return initialized.get();
    }

    /**
     * Adds a conversations listener.
     *
     * @param cb the cb
     */
    public void addConversationsListener(ConversationListCallback cb) {
        // Null and duplicate registrations are ignored, so a listener is called at most once for
        // each notification.
        if (cb != null && !conversationListeners.contains(cb)) {
            conversationListeners.add(cb);
        }
    }

    /**
     * Removes the conversations listener.
     *
     * @param cb the cb
     */
    public void removeConversationsListener(ConversationListCallback cb) {
        if (cb != null && conversationListeners.contains(cb)) {
            conversationListeners.remove(cb);
        }
    }

    /**
     * Runs on the thread of whichever task calls it and walks the list directly, so listeners are
     * called in the order they registered.
     */
    void notifyMessagesChanged(List<IMMessage> msgs) {
        if (messagesListeners != null) {
            for (MessagesReceivedCallback cb : messagesListeners) {
                cb.onMessagesReceived(msgs);
            }
        }
    }

    /**
     * Removes the message listener.
     *
     * @param cb the cb
     */
    public void removeMessagesListener(MessagesReceivedCallback cb) {
        if (cb != null && messagesListeners.contains(cb)) {
            messagesListeners.remove(cb);
        }
    }

    /**
     * Adds the message listener.
     *
     * @param cb the cb
     */
    public void addMessagesListener(MessagesReceivedCallback cb) {
        if (cb != null && !messagesListeners.contains(cb)) {
            messagesListeners.add(cb);
        }
    }

    void loadConversation(Long lastMsgId, Conversation c, ChatEventListener cb) {
        // History loads share pollExecutor with syncs, so a load waits behind any sync already
        // running.
        new LoadHistoryTask(this, lastMsgId, c, cb).executeOn(pollExecutor);
    }

    void handleConversationMessages(MsgContainerBean msgContainerBO,
                                    Conversation selectedConversation, ChatEventListener cb) {
        new LoadMessagesTask(this, selectedConversation, cb).executeOn(ioExecutor, msgContainerBO);
    }

    /**
     * Save user.
     *
     * @param user the user
     */
    public void saveUser(IMUser user) {
        dataStore.getDaoSession().getUserDao().insertOrReplace(user);
    }

    /**
     * Load history.
     * 读取历史记录
     *
     * @param targetId the target id
     * @param type     the type
     * @param cb       the cb
     */
    public void loadHistory(long targetId, ImConstants.ChatType type, MessageListCallback cb) {
        new LoadConversationTask(this, targetId, type, cb).executeOn(ioExecutor);
    }

    private void startBackgroundTasks() {
        new LoadContactsTask(this).executeOn(pollExecutor);
        new LoadGroupListTask(this).executeOn(writeExecutor);
    }

    /**
     * Gets the user async.
     * 获取指定用户的用户信息
     *
     * @param userId the user id
     * @param cb     the cb
     */
    public void getUserAsync(Long userId, UserCallback cb) {
        // Checks the store first on the calling thread. On a hit, cb receives the user right away
        // on that thread. On a miss, a LoadUserTask is queued on pollExecutor with the id as its
        // argument.
        IMUser user = getUserById(userId);
        if (user == null) {
            new LoadUserTask(this, cb).executeOn(pollExecutor, userId);
        } else if (cb != null) {
            cb.onUser(user);
        }
    }

    /**
     * Gets the group async.
     *
     * @param groupId the group id
     * @param cb      the cb
     */
    public void getGroupAsync(Long groupId, GroupCallback cb) {
        // Same pattern as getUserAsync: a stored group is handed to cb right away, otherwise a
        // LoadGroupTask fetches it on pollExecutor.
        Group group = getGroupById(groupId);
        if (group == null) {
            new LoadGroupTask(this, cb).executeOn(pollExecutor, groupId);
        } else {
            cb.onGroup(group);
        }
    }

    void saveUsers(List<IMUser> users) {
        // A null or empty list returns without queueing a task.
        if (users == null || users.isEmpty()) return;
        new SaveUserListTask(this, users).executeOn(ioExecutor);
    }

    void saveGroups(List<Group> groups) {
        // A null or empty list returns without queueing a task.
        if (groups == null || groups.isEmpty()) return;
        new SaveGroupListTask(this, groups).executeOn(ioExecutor);
    }

    /**
     * Save group.
     *
     * @param group the group
     */
    public void saveGroup(Group group) {
        new DeleteGroupTask(this).executeOn(ioExecutor, group);
    }

    long getUserId() {
        return this.userId;
    }

    void notifyMessageReceived(IMMessage msg) {
        if (messageCallbacks != null) {
            for (MessageStatusListener cb : messageCallbacks) {
                cb.onStatusChanged(msg);
            }
        }
    }

    void notifyMessageUpdated(IMMessage msg, String newMsgId) {
        if (messageCallbacks != null) {
            for (MessageStatusListener cb : messageCallbacks) {
                cb.onSendSuccess(msg, newMsgId);
            }
        }
    }

    void notifyMessageFailed(IMMessage msg, String errorMessage) {
        if (messageCallbacks != null) {
            for (MessageStatusListener cb : messageCallbacks) {
                cb.onSendFailed(msg, errorMessage);
            }
        }
    }

    /**
     * Adds the message callback.
     *
     * @param cb the cb
     */
    public void addMessageCallback(MessageStatusListener cb) {
        if (cb != null && !messageCallbacks.contains(cb)) {
            messageCallbacks.add(cb);
        }
    }

    /**
     * Removes the message callback.
     *
     * @param cb the cb
     */
    public void removeMessageCallback(MessageStatusListener cb) {
        if (cb != null && messageCallbacks.contains(cb)) {
            messageCallbacks.remove(cb);
        }
    }

    /**
     * Load group.
     *
     * @param groupId the group id
     */
    public void loadGroup(long groupId) {
        // Unlike getGroupAsync, nothing is read from the store first, so every call queues a
        // LoadGroupTask.
        new LoadGroupTask(this, true).executeOn(pollExecutor, groupId);
    }

    void notifyGroupChanged(Group group) {
        if (groupListeners != null) {
            for (GroupListener cb : groupListeners) {
                cb.onGroupChanged(group);
            }
        }
    }

    /**
     * Adds the group listener.
     *
     * @param cb the cb
     */
    public void addGroupListener(GroupListener cb) {
        if (cb != null && !groupListeners.contains(cb)) {
            groupListeners.add(cb);
        }
    }

    /**
     * Removes the group listener.
     *
     * @param cb the cb
     */
    public void removeGroupListener(GroupListener cb) {
        if (cb != null && groupListeners.contains(cb)) {
            groupListeners.remove(cb);
        }
    }

    /**
     * Gets the unread count.
     *
     * @return the unread count
     */
    public int getUnreadCount() {
        // Returns 0 before init or after destroy instead of touching the store.
        if (!initialized.get()) return 0;
        return dataStore.getInnerAndNormalUnreadCount();
    }


    /**
     * 输入消息ID 获取到对应的消息实体
     */
    public IMMessage getMessageById(final Long messageId) {
        // A null id returns null without a store read. A non-null id with no matching row also
        // gives null.
        if (messageId == null) {
            return null;
        }

        return dataStore.getDaoSession().getMessageDao().load(messageId);
    }
}
