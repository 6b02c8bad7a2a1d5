package com.dravenix.im.cache;

import android.content.Context;
import android.database.Cursor;

import com.dravenix.im.ImConstants;
import com.dravenix.im.dao.Conversation;
import com.dravenix.im.dao.IMUser;
import com.dravenix.im.dao.DaoMaster;
import com.dravenix.im.dao.DaoSession;
import com.dravenix.im.dao.IMConversationDao;
import com.dravenix.im.dao.IMMessage;
import com.dravenix.im.dao.IMMessageDao;

import java.util.Collections;
import java.util.List;

/**
 * 数据库存储操作类
 */
class ImDataStore {

    /**
     * Set to null by close(); any method called after that throws NullPointerException on it.
     */
    private DaoSession daoSession;

    ImDataStore(Context context, long userId) {
        // The helper is built with userId, so each store is tied to the database for that user;
        // ImDbUpgrade runs the schema steps.
        DaoMaster.DevOpenHelper openHelper = new ImDbUpgrade(context,
                userId);
        DaoMaster daoMaster = new DaoMaster(openHelper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    /**
     * 通过用户ID获取用户属性
     */
    IMUser getUser(long userId) {
        return daoSession.getUserDao().load(userId);
    }

    /**
     * 获取daoSession对象
     */
    DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 获取最近的临时会话的最后一条消息
     */
    IMMessage getLatestStrangerMessage() {
        // Stranger conversations come sorted by LastMsgId descending, so index 0 is the most
        // recent one; null when there are none.
        List<Conversation> conversations = getStrangerConversations();
        if (conversations != null && !conversations.isEmpty()) {
            return conversations.get(0).getLastMessage();
        } else {
            return null;
        }
    }

    /**
     * 关闭数据库
     */
    public void close() {
        // Cached entity instances are released before the session reference is dropped; the store
        // cannot be used after this.
        daoSession.clearIdentityScopes();
        daoSession.getDatabase().close();
        daoSession = null;
    }

    /**
     * 获取未读消息的数量 临时会话
     */
    int getUnreadCount() {
        int unReadCount = 0;
        // Sums UnreadNum over STRANGER conversations only, skipping rows where UnreadNum is null.
        String sql = "select sum(" + IMConversationDao.Properties.UnreadNum.columnName + ") from IMCONVERSATION"
                + " where " + IMConversationDao.Properties.UnreadNum.columnName + " is not null and "
                + IMConversationDao.Properties.ConversationType.columnName + " = "
                + ImConstants.UserType.STRANGER.getValue();
        Cursor c = daoSession.getDatabase().rawQuery(sql, new String[]{});
        try {
            // Stays 0 when the cursor is null or has no row.
            if (c != null && c.moveToFirst()) {
                unReadCount = c.getInt(0);
            }
        } finally {
            // The cursor is closed in finally, so it is released even if reading the column
            // throws.
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return unReadCount;
    }

    /**
     * 获取最近的一条消息的 remoteid
     */
    Long getLatestMessageId() {
        // Picks the row with the highest msgId but returns its remoteId; returns 0, not null, when
        // the table is empty.
        String sql = " ORDER BY " + IMMessageDao.Properties.msgId.columnName + " DESC LIMIT 1";
        List<IMMessage> list = daoSession.getMessageDao().queryRaw(sql, new String[]{});
        if (list != null && !list.isEmpty()) {
            return list.get(0).getRemoteId();
        } else {
            return Long.valueOf(0L);
        }
    }

    /**
     * 获取最近的一条 本地发送的消息id
     */
    Long getLatestNonNullMessageId() {
        // Rows with a null localSendCounter are skipped, and the highest counter wins; this
        // returns getMessageId, not remoteId, and 0 when nothing matches.
        String sql = " where " + IMMessageDao.Properties.localSendCounter.columnName + " is not null " + " ORDER BY " + IMMessageDao.Properties.localSendCounter.columnName + " DESC LIMIT 1";
        List<IMMessage> list = daoSession.getMessageDao().queryRaw(sql, new String[]{});
        if (list != null && !list.isEmpty()) {
            return list.get(0).getMessageId();
        } else {
            return Long.valueOf(0L);
        }
    }

    /**
     * 获取成功发送的最后一条单聊消息
     */
    Long getLatestSentMessageId() {
        // Only SEND_SUCC single-chat rows count; unlike getLatestMessageId, this returns null when
        // none exist.
        String sql = " WHERE " + IMMessageDao.Properties.status.columnName + " = " + ImConstants.SendStatus.SEND_SUCC.getValue() + " AND " + IMMessageDao.Properties.chatType.columnName + " = " + ImConstants.ChatType.SingleChat.getValue() + " ORDER BY " + IMMessageDao.Properties.msgId.columnName + " DESC LIMIT 1";
        List<IMMessage> list = daoSession.getMessageDao().queryRaw(sql, new String[]{});
        if (list != null && !list.isEmpty()) {
            return list.get(0).getRemoteId();
        } else {
            return null;
        }
    }

    /**
     * 获取根据conversationId发送成功的最后一条消息
     */
    Long getLatestSentMessageIdOf(Long conversationId) {
        // conversationId is spliced into the SQL; a null id becomes "= null", which never matches,
        // so the result is null.
        String sql = " where " + IMMessageDao.Properties.status.columnName + " = " + ImConstants.SendStatus.SEND_SUCC.getValue() + " and " + IMMessageDao.Properties.conversationId.columnName + " = " + conversationId + " ORDER BY " + IMMessageDao.Properties.msgId.columnName + " DESC LIMIT 1";
        List<IMMessage> list = daoSession.getMessageDao().queryRaw(sql, new String[]{});
        if (list != null && !list.isEmpty()) {
            return list.get(0).getRemoteId();
        } else {
            return null;
        }
    }

    /**
     * 查询 对话列表 中 群组 会话类型的 对话
     */
    List<Conversation> getGroupConversations() {
        // Group conversations without a LastMsgId are left out, and the rest come newest first.
        String sql = " where " + IMConversationDao.Properties.ChatType.columnName + " = " +
                ImConstants.ChatType.GroupChat.getValue() + " and " + IMConversationDao.Properties.LastMsgId.columnName + " is not null " + " order by " + IMConversationDao.Properties.LastMsgId.columnName + " desc";
        return daoSession.getConversationDao().queryRaw(sql);
    }

    /**
     * 查询 对话列表 中 内部陌生人 会话类型的 对话
     */
    Conversation getInnerStrangerConversation() {
        // The inner-stranger entry is the row with ToId -1; only the first match is returned, or
        // null when there is none.
        String sql = " where " + IMConversationDao.Properties.ToId.columnName + " = -1 and " + IMConversationDao.Properties.ConversationType.columnName + " = " +
                ImConstants.UserType.INNER_STRANGER.getValue();
        List<Conversation> list = daoSession.getConversationDao().queryRaw(sql);
        return (list.size() == 0 ? null : list.get(0));
    }

    /**
     * 查询 对话列表中 指定用户 指定会话类型的 对话
     */
    Conversation getConversation(Long toUserId, ImConstants.ChatType chatType) {
        // A null toUserId becomes "= null" in SQL and matches nothing.
        String sql = " where " + IMConversationDao.Properties.ToId.columnName + " = " + toUserId + " and " + IMConversationDao.Properties.ChatType.columnName + " = " +
                chatType.getValue();
        List<Conversation> list = daoSession.getConversationDao().queryRaw(sql);
        return (list.size() == 0 ? null : list.get(0));
    }

    /**
     * 查询 对话列表中的 好友和内部陌生人的会话
     */
    List<Conversation> getNormalConversations() {
        String sql = " where " +
                IMConversationDao.Properties.ConversationType.columnName + " = " +
                ImConstants.UserType.NORMAL.getValue() + " or " +
                IMConversationDao.Properties.ConversationType.columnName + " = " +
                ImConstants.UserType.INNER_STRANGER.getValue() + " and " + IMConversationDao.Properties.LastMsgId.columnName + " is not null " + " order by " + IMConversationDao.Properties.LastMsgId.columnName + " desc";
        return daoSession.getConversationDao().queryRaw(sql);
    }

    /**
     * 查询出来所有临时会话的
     */
    List<Conversation> getStrangerConversations() {
        String sql = " where " +
                IMConversationDao.Properties.ConversationType.columnName + " = " +
                ImConstants.UserType.STRANGER.getValue() + " and " + IMConversationDao.Properties.LastMsgId.columnName + " is not null " + " order by " + IMConversationDao.Properties.LastMsgId.columnName + " desc";
        return daoSession.getConversationDao().queryRaw(sql);
    }

    /**
     * Gets the messages before.
     *
     * @param conversationId    the conversation id
     * @param lastRemoteId      the last remote id
     * @param lastLocalCounter  the last local counter
     * @param size              the size
     * @return the messages before
     */
    List<IMMessage> getMessagesBefore(Long conversationId,
                                             Long lastRemoteId, Long lastLocalCounter, int size) {
        // Without lastLocalCounter this takes msgId strictly below lastRemoteId. With it, rows
        // equal to lastRemoteId are kept and paged by counter. For example, 100 and 5 give msgId
        // <= 100 and localSendCounter < 5. In SQL, rows whose localSendCounter is null never
        // satisfy that "<" test.
        String sql = " where " +
                IMMessageDao.Properties.conversationId.columnName + " = " + conversationId + " and " +
                IMMessageDao.Properties.msgId.columnName + (lastLocalCounter == null ? " < " : " <= ") +
                lastRemoteId +
                (lastLocalCounter == null ? "" : " and " + IMMessageDao.Properties.localSendCounter.columnName + " < " + lastLocalCounter )+
                " order by " + IMMessageDao.Properties.msgId.columnName + " desc , " + IMMessageDao.Properties.localSendCounter.columnName + " desc " +
                " limit " + size;
        // The rows are read newest first so the limit keeps the `size` most recent; reversing
        // returns them oldest first.
        List<IMMessage> rst = daoSession.getMessageDao().queryRaw(sql, new String[]{});
        if (rst != null) {
            Collections.reverse(rst);
        }
        return rst;
    }

    /**
     * Gets the latest messages.
     *
     * @param conversationId the conversation id
     * @param size           the size
     * @return the latest messages
     */
    List<IMMessage> getLatestMessages(Long conversationId, int size) {
        // Same ordering as getMessagesBefore: msgId, then localSendCounter, both descending, then
        // reversed to oldest first.
        String sql = " where " +
                IMMessageDao.Properties.conversationId.columnName + " = " + conversationId +
                " order by " + IMMessageDao.Properties.msgId.columnName + " desc , " + IMMessageDao.Properties.localSendCounter.columnName + " desc " +
                " limit " + size;
        List<IMMessage> rst = daoSession.getMessageDao().queryRaw(sql, new String[]{});
        if (rst != null) {
            Collections.reverse(rst);
        }
        return rst;
    }

    /**
     * Gets the message by remote id and tag.
     *
     * @param remoteId the remote id
     * @param tag      the tag
     * @return the message by remote id and tag
     */
    IMMessage getMessageByTag(Long remoteId, String tag) {
        // The tag is bound as a parameter; String.valueOf turns a null tag into the text "null",
        // which matches only that literal sign.
        String sql = " where " +
                IMMessageDao.Properties.msgId.columnName + " = " + remoteId + " and " + IMMessageDao.Properties.sign.columnName + " = ? order by " +
                IMMessageDao.Properties.msgId.columnName + " desc limit 1";
        List<IMMessage> list = daoSession.getMessageDao().queryRaw(sql, new String[]{String.valueOf(tag)});
        return (list.size() == 0 ? null : list.get(0));
    }

    /**
     * Sets the sending message failed.
     */
    void markSendingAsFailed() {
        // Every SENDING row in every conversation becomes SEND_FAIL in a single statement.
        String sql = " update IMMESSAGE set " +
                IMMessageDao.Properties.status.columnName + " = " + ImConstants.SendStatus.SEND_FAIL.getValue() + " where " +
                IMMessageDao.Properties.status.columnName + " = " + ImConstants.SendStatus.SENDING.getValue();
        daoSession.getDatabase().execSQL(sql);
    }

    /**
     * 获取内部陌生人和正常会话的未读数量
     */
    int getInnerAndNormalUnreadCount() {
        int unReadCount = 0;
        // The parentheses make the null check apply to both INNER_STRANGER and NORMAL rows.
        String sql = "select sum(" + IMConversationDao.Properties.UnreadNum.columnName + ") from IMCONVERSATION"
                + " where " + IMConversationDao.Properties.UnreadNum.columnName + " is not null and (" +
                IMConversationDao.Properties.ConversationType.columnName + " = " + ImConstants.UserType.INNER_STRANGER.getValue() + " or " +
                IMConversationDao.Properties.ConversationType.columnName + " = " + ImConstants.UserType.NORMAL.getValue() + " ) ";
        Cursor c = daoSession.getDatabase().rawQuery(sql, new String[]{});
        try {
            if (c != null && c.moveToFirst()) {
                unReadCount = c.getInt(0);
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return unReadCount;
    }

    /**
     * Gets the unsent message.
     *
     * @param messageId the message id
     * @return the unsent message
     */
    IMMessage getUnsentMessage(Long messageId) {
        // Matches only rows whose localSendCounter is null.
        String sql = " where " +
                IMMessageDao.Properties.msgId.columnName + " = " + messageId + " and " +
                IMMessageDao.Properties.localSendCounter.columnName + " is null " +
                " order by " + IMMessageDao.Properties.msgId.columnName + " desc" +
                " limit 1";
        List<IMMessage> rst = daoSession.getMessageDao().queryRaw(sql, new String[]{});
        return (rst == null || rst.isEmpty() ? null : rst.get(0));
    }

}
