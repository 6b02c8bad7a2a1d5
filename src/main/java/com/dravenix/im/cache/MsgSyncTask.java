package com.dravenix.im.cache;

import com.dravenix.im.ImConstants;
import com.dravenix.im.ImConstants.ChatType;
import com.dravenix.im.ImConstants.MessageType;
import com.dravenix.im.bean.IMGroupBean;
import com.dravenix.im.bean.IMUserBean;
import com.dravenix.im.bean.MessageBean;
import com.dravenix.im.bean.MsgContainerBean;
import com.dravenix.im.dao.Conversation;
import com.dravenix.im.dao.IMUser;
import com.dravenix.im.dao.DaoSession;
import com.dravenix.im.dao.Group;
import com.dravenix.im.dao.IMMessage;
import com.dravenix.im.dao.IMMessageDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stores what a poll brought: its users and groups, then each message not yet stored, in the conversation
 * of its other party (or of its group). A message from someone else counts as unread unless its
 * conversation is open. Stranger conversations also update the inner-stranger entry.
 */
class MsgSyncTask extends ManagedTask<MsgContainerBean, List<IMMessage>> {

    private final List<Conversation> changed = new ArrayList<>();

    MsgSyncTask(ImCacheManager manager) {
        super(manager);
    }

    @Override
    protected List<IMMessage> doInBackground(MsgContainerBean... params) {
        MsgContainerBean bean = params[0];
        List<IMMessage> saved = new ArrayList<>();
        ImDataStore store = manager.getDataStore();
        DaoSession session = store.getDaoSession();
        saveUsers(session, bean.users);
        saveGroups(session, bean.groups);
        if (bean.msgs == null) {
            return saved;
        }
        long selfId = manager.getUserId();
        for (MessageBean bo : bean.msgs) {
            if (bo.msgId == null || isStored(session, bo.msgId)) {
                continue;
            }
            ChatType chatType = ChatType.fromValue(bo.chatType);
            long targetId = chatType == ChatType.GroupChat || bo.from == selfId ? bo.to : bo.from;
            IMMessage msg = new IMMessage();
            msg.setRemoteId(bo.msgId);
            msg.setSenderId(bo.from);
            msg.setReceiverId(bo.to);
            msg.setChatType(chatType);
            msg.setContentType(MessageType.fromValue(bo.msgType));
            msg.setSendTime(new Date(bo.createTime));
            try {
                msg.setContent(bo.body);
            } catch (Exception e) {
                continue;
            }
            msg.setStatus(ImConstants.SendStatus.SEND_SUCC);
            msg.setSeamless(1);

            Conversation chat = store.getConversation(targetId, chatType);
            if (chat == null) {
                chat = new Conversation();
                chat.setChatType(chatType);
                chat.setTargetId(targetId);
                chat.setUnreadCount(0);
                chat.setType(typeOf(store, chatType, targetId));
                session.getConversationDao().insert(chat);
            }
            msg.setConversation(chat);
            session.getMessageDao().insert(msg);
            saved.add(msg);

            boolean unread = bo.from != selfId && !manager.isConversationActive(chatType, targetId);
            chat.setLastMessage(msg);
            if (unread) {
                chat.setUnreadCount((chat.getUnreadCount() == null ? 0 : chat.getUnreadCount()) + 1);
            }
            session.getConversationDao().update(chat);
            addChanged(chat);
            if (chat.getType() == ImConstants.UserType.STRANGER) {
                updateInnerStranger(store, session, msg, unread);
            }
        }
        return saved;
    }

    private boolean isStored(DaoSession session, Long remoteId) {
        return !session.getMessageDao().queryRaw(" where " + IMMessageDao.Properties.msgId.columnName + " = ? and "
                        + IMMessageDao.Properties.status.columnName + " = ?",
                String.valueOf(remoteId), String.valueOf(ImConstants.SendStatus.SEND_SUCC.getValue())).isEmpty();
    }

    /** A single chat with someone the user does not follow is a stranger conversation. */
    private ImConstants.UserType typeOf(ImDataStore store, ChatType chatType, long targetId) {
        if (chatType == ChatType.GroupChat) {
            return ImConstants.UserType.NORMAL;
        }
        IMUser user = store.getUser(targetId);
        ImConstants.RelationStatus relation = user == null ? null : user.getRelation();
        return relation == ImConstants.RelationStatus.MyLiked || relation == ImConstants.RelationStatus.Both
                ? ImConstants.UserType.NORMAL : ImConstants.UserType.STRANGER;
    }

    private void updateInnerStranger(ImDataStore store, DaoSession session, IMMessage msg, boolean unread) {
        Conversation inner = store.getInnerStrangerConversation();
        if (inner == null) {
            inner = new Conversation();
            inner.setChatType(ChatType.SingleChat);
            inner.setTargetId(-1L);
            inner.setUnreadCount(0);
            inner.setType(ImConstants.UserType.INNER_STRANGER);
            session.getConversationDao().insert(inner);
        }
        inner.setLastMessage(msg);
        if (unread) {
            inner.setUnreadCount((inner.getUnreadCount() == null ? 0 : inner.getUnreadCount()) + 1);
        }
        session.getConversationDao().update(inner);
        addChanged(inner);
    }

    private void addChanged(Conversation chat) {
        if (!changed.contains(chat)) {
            changed.add(chat);
        }
    }

    private void saveUsers(DaoSession session, List<IMUserBean> users) {
        if (users == null) {
            return;
        }
        for (IMUserBean us : users) {
            session.getUserDao().insertOrReplace(new IMUser(us.userId, us.avatar, us.nickName,
                    ImConstants.RelationStatus.fromValue(us.relation), ImConstants.PushPolicy.fromValue(us.noticeType),
                    ImConstants.AccountType.fromValue(us.officialCertification)));
        }
    }

    /** A group already stored keeps what else it holds (its members count, notice, push policy). */
    private void saveGroups(DaoSession session, List<IMGroupBean> groups) {
        if (groups == null) {
            return;
        }
        for (IMGroupBean gr : groups) {
            Group group = session.getGroupDao().load(Long.valueOf(gr.gid));
            if (group == null) {
                group = new Group();
                group.setId(Long.valueOf(gr.gid));
            }
            group.setName(gr.gname);
            group.setAvatarUrl(gr.avatar);
            session.getGroupDao().insertOrReplace(group);
        }
    }

    @Override
    protected void onPostExecute(List<IMMessage> messages) {
        super.onPostExecute(messages);
        if (messages != null && !messages.isEmpty()) {
            manager.notifyMessagesChanged(messages);
        }
        if (!changed.isEmpty()) {
            manager.notifyConversationsChanged(changed);
        }
    }
}
