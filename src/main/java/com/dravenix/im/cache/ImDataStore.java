package com.dravenix.im.cache;

import android.content.Context;
import android.database.Cursor;

import com.dravenix.im.ImConstants;
import com.dravenix.im.dao.Conversation;
import com.dravenix.im.dao.Conversation2;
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
        DaoMaster daoMaster = new DaoMaster(openHelper.a());
        daoSession = daoMaster.newSession();
    }

    /**
     * 通过用户ID获取用户属性
     */
    Conversation2 getUser(long userId) {
        return daoSession.getUserDao().c(userId);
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
        daoSession.g().e();
        daoSession = null;
    }

    /**
     * 获取未读消息的数量 临时会话
     */
    int getUnreadCount() {
        int unReadCount = 0;
        // Sums UnreadNum over STRANGER conversations only, skipping rows where UnreadNum is null.
        String sql = "select sum(" + IMConversationDao.Properties.UnreadNum.e + ") from IMCONVERSATION"
                + " where " + IMConversationDao.Properties.UnreadNum.e + " is not null and "
                + IMConversationDao.Properties.ConversationType.e + " = "
                + ImConstants.UserType.STRANGER.getValue();
        Cursor c = daoSession.g().a(sql, new String[]{});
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
        String sql = " ORDER BY " + IMMessageDao.Properties.msgId.e + " DESC LIMIT 1";
        List<IMMessage> list = daoSession.getMessageDao().a(sql, new String[]{});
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
        String sql = " where " + IMMessageDao.Properties.localSendCounter.e + " is not null " + " ORDER BY " + IMMessageDao.Properties.localSendCounter.e + " DESC LIMIT 1";
        List<IMMessage> list = daoSession.getMessageDao().a(sql, new String[]{});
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
        String sql = " WHERE " + IMMessageDao.Properties.status.e + " = " + ImConstants.SendStatus.SEND_SUCC.getValue() + " AND " + IMMessageDao.Properties.chatType.e + " = " + ImConstants.ChatType.SingleChat.getValue() + " ORDER BY " + IMMessageDao.Properties.msgId.e + " DESC LIMIT 1";
        List<IMMessage> list = daoSession.getMessageDao().a(sql, new String[]{});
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
        String sql = " where " + IMMessageDao.Properties.status.e + " = " + ImConstants.SendStatus.SEND_SUCC.getValue() + " and " + IMMessageDao.Properties.conversationId.e + " = " + conversationId + " ORDER BY " + IMMessageDao.Properties.msgId.e + " DESC LIMIT 1";
        List<IMMessage> list = daoSession.getMessageDao().a(sql, new String[]{});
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
        String sql = " where " + IMConversationDao.Properties.ChatType.e + " = " +
                ImConstants.ChatType.GroupChat.getValue() + " and " + IMConversationDao.Properties.LastMsgId.e + " is not null " + " order by " + IMConversationDao.Properties.LastMsgId.e + " desc";
        return daoSession.getConversationDao().a(sql);
    }

    /**
     * 查询 对话列表 中 内部陌生人 会话类型的 对话
     */
    Conversation getInnerStrangerConversation() {
        // The inner-stranger entry is the row with ToId -1; only the first match is returned, or
        // null when there is none.
        String sql = " where " + IMConversationDao.Properties.ToId.e + " = -1 and " + IMConversationDao.Properties.ConversationType.e + " = " +
                ImConstants.UserType.INNER_STRANGER.getValue();
        List<Conversation> list = daoSession.getConversationDao().a(sql);
        return (list.size() == 0 ? null : list.get(0));
    }

    /**
     * 查询 对话列表中 指定用户 指定会话类型的 对话
     */
    Conversation getConversation(Long toUserId, ImConstants.ChatType chatType) {
        // A null toUserId becomes "= null" in SQL and matches nothing.
        String sql = " where " + IMConversationDao.Properties.ToId.e + " = " + toUserId + " and " + IMConversationDao.Properties.ChatType.e + " = " +
                chatType.getValue();
        List<Conversation> list = daoSession.getConversationDao().a(sql);
        return (list.size() == 0 ? null : list.get(0));
    }

    /**
     * 查询 对话列表中的 好友和内部陌生人的会话
     */
    List<Conversation> getNormalConversations() {
        String sql = " where " +
                IMConversationDao.Properties.ConversationType.e + " = " +
                ImConstants.UserType.NORMAL.getValue() + " or " +
                IMConversationDao.Properties.ConversationType.e + " = " +
                ImConstants.UserType.INNER_STRANGER.getValue() + " and " + IMConversationDao.Properties.LastMsgId.e + " is not null " + " order by " + IMConversationDao.Properties.LastMsgId.e + " desc";
        return daoSession.getConversationDao().a(sql);
    }

    /**
     * 查询出来所有临时会话的
     */
    List<Conversation> getStrangerConversations() {
        String sql = " where " +
                IMConversationDao.Properties.ConversationType.e + " = " +
                ImConstants.UserType.STRANGER.getValue() + " and " + IMConversationDao.Properties.LastMsgId.e + " is not null " + " order by " + IMConversationDao.Properties.LastMsgId.e + " desc";
        return daoSession.getConversationDao().a(sql);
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
                IMMessageDao.Properties.conversationId.e + " = " + conversationId + " and " +
                IMMessageDao.Properties.msgId.e + (lastLocalCounter == null ? " < " : " <= ") +
                lastRemoteId +
                (lastLocalCounter == null ? "" : " and " + IMMessageDao.Properties.localSendCounter.e + " < " + lastLocalCounter )+
                " order by " + IMMessageDao.Properties.msgId.e + " desc , " + IMMessageDao.Properties.localSendCounter.e + " desc " +
                " limit " + size;
        // The rows are read newest first so the limit keeps the `size` most recent; reversing
        // returns them oldest first.
        List<IMMessage> rst = daoSession.getMessageDao().a(sql, new String[]{});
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
                IMMessageDao.Properties.conversationId.e + " = " + conversationId +
                " order by " + IMMessageDao.Properties.msgId.e + " desc , " + IMMessageDao.Properties.localSendCounter.e + " desc " +
                " limit " + size;
        List<IMMessage> rst = daoSession.getMessageDao().a(sql, new String[]{});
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
                IMMessageDao.Properties.msgId.e + " = " + remoteId + " and " + IMMessageDao.Properties.sign.e + " = ? order by " +
                IMMessageDao.Properties.msgId.e + " desc limit 1";
        List<IMMessage> list = daoSession.getMessageDao().a(sql, new String[]{String.valueOf(tag)});
        return (list.size() == 0 ? null : list.get(0));
    }

    /**
     * Sets the sending message failed.
     */
    void markSendingAsFailed() {
        // Every SENDING row in every conversation becomes SEND_FAIL in a single statement.
        String sql = " update IMMESSAGE set " +
                IMMessageDao.Properties.status.e + " = " + ImConstants.SendStatus.SEND_FAIL.getValue() + " where " +
                IMMessageDao.Properties.status.e + " = " + ImConstants.SendStatus.SENDING.getValue();
        daoSession.g().a(sql);
    }

    /**
     * 获取内部陌生人和正常会话的未读数量
     */
    int getInnerAndNormalUnreadCount() {
        int unReadCount = 0;
        // The parentheses make the null check apply to both INNER_STRANGER and NORMAL rows.
        String sql = "select sum(" + IMConversationDao.Properties.UnreadNum.e + ") from IMCONVERSATION"
                + " where " + IMConversationDao.Properties.UnreadNum.e + " is not null and (" +
                IMConversationDao.Properties.ConversationType.e + " = " + ImConstants.UserType.INNER_STRANGER.getValue() + " or " +
                IMConversationDao.Properties.ConversationType.e + " = " + ImConstants.UserType.NORMAL.getValue() + " ) ";
        Cursor c = daoSession.g().a(sql, new String[]{});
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
                IMMessageDao.Properties.msgId.e + " = " + messageId + " and " +
                IMMessageDao.Properties.localSendCounter.e + " is null " +
                " order by " + IMMessageDao.Properties.msgId.e + " desc" +
                " limit 1";
        List<IMMessage> rst = daoSession.getMessageDao().a(sql, new String[]{});
        return (rst == null || rst.isEmpty() ? null : rst.get(0));
    }

}
