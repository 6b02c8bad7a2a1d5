/*
 * Stores one page of message history from the server and reports it to a chat listener. The
 * background step marks the base message as seamless and saves the user profiles first. It then
 * converts each accepted message, saves it into the given conversation, collects it and sorts the
 * list. onPostExecute passes the sorted list and the hasMore flag to the listener.
 */
package com.dravenix.im.cache;

import com.dravenix.im.IMManager;
import com.dravenix.im.ImConstants;
import com.dravenix.im.ImConstants.AccountType;
import com.dravenix.im.ImConstants.ChatType;
import com.dravenix.im.ImConstants.MessageType;
import com.dravenix.im.ImConstants.PushPolicy;
import com.dravenix.im.ImConstants.RelationStatus;
import com.dravenix.im.bean.IMUserBean;
import com.dravenix.im.bean.MessageBean;
import com.dravenix.im.bean.MsgContainerBean;
import com.dravenix.im.dao.Conversation;
import com.dravenix.im.dao.IMMessage;
import com.dravenix.im.dao.IMMessageDao;
import com.dravenix.im.dao.IMUserDao;
import com.dravenix.im.dao.IMUser;
import com.dravenix.im.json.ImUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class LoadMessagesTask extends ManagedTask<MsgContainerBean, Void> {

    private long selfId;
    private boolean hasMore = true;
    private Conversation chat;
    private IMManager.ChatEventListener listener;
    private List<IMMessage> messages;

    LoadMessagesTask(ImCacheManager manager, Conversation chat, IMManager.ChatEventListener listener) {
        super(manager);
        this.listener = listener;
        this.chat = chat;
        messages = new ArrayList<>();
        selfId = manager.getUserId();
    }

    @Override
    protected Void doInBackground(MsgContainerBean... params) {
        MsgContainerBean bean = params[0];
        ImDataStore dataStore = manager.getDataStore();
        IMMessageDao dao = dataStore.getDaoSession().getMessageDao();
        // The page's loadMoreBaseMsgId selects this message; when the store returns null, the
        // update is skipped.
        IMMessage msg = dataStore.getUnsentMessage(bean.loadMoreBaseMsgId);
        // Sets seamless to 1, the same value given to every message saved below.
        if (msg != null) {
            msg.setSeamless(1);
            dao.update(msg);
        }
        saveUsers(bean.users);
        saveMessages(bean);
        // fewer than a full page means there is nothing more to load
        if (bean.msgs == null || bean.msgs.size() < 30) {
            hasMore = false;
        }
        // Sorted with false as the order flag of ImUtils.sortMessages, and the listener receives
        // the messages in this order.
        ImUtils.sortMessages(messages, false);
        return null;
    }

    /**
     * Accepts a message only when the current user or someone in the page's user list sent it; all
     * others are dropped unsaved. Each saved message gets remote id, sender, receiver, chat type,
     * content type and send time. It is then marked as sent successfully and attached to the
     * task's conversation.
     */
    private void saveMessages(MsgContainerBean bean) {
        if (bean.msgs != null) {
            IMMessageDao dao = manager.getDataStore().getDaoSession().getMessageDao();
            for (MessageBean chatMsg : bean.msgs) {
                if (chatMsg.from == selfId || containsUser(chatMsg.from, bean.users)) {
                    IMMessage msg = new IMMessage();
                    msg.setRemoteId(chatMsg.msgId);
                    msg.setSenderId(chatMsg.from);
                    msg.setReceiverId(chatMsg.to);
                    msg.setChatType(ChatType.fromValue(chatMsg.chatType));
                    msg.setContentType(MessageType.fromValue(chatMsg.msgType));
                    msg.setSendTime(new Date(chatMsg.createTime));
                    // When setContent throws for a body, that message is neither saved nor
                    // returned, and the loop moves on to the next one.
                    try {
                        msg.setContent(chatMsg.body);
                    } catch (Exception e) {
                        e.printStackTrace();
                        //skip unrecognized messages
                        continue;
                    }
                    msg.setSeamless(1);
                    msg.setConversation(chat);
                    msg.setStatus(ImConstants.SendStatus.SEND_SUCC);
                    dao.save(msg);
                    messages.add(msg);
                }
            }
        }
    }

    /**
     * Copies certification, push policy, nickname, avatar and relation from each bean; a null or
     * empty list writes nothing.
     */
    private void saveUsers(List<IMUserBean> users) {
        if (users != null && !users.isEmpty()) {
            IMUser user;
            IMUserDao dao = manager.getDataStore().getDaoSession().getUserDao();
            for (IMUserBean us : users) {
                // Existing rows are updated in place, and unknown ids get a new IMUser.
                user = dao.load(us.userId);
                if (user == null) {
                    user = new IMUser();
                    user.setId(us.userId);
                }
                user.setAccountType(AccountType.fromValue(us.officialCertification));
                user.setPushPolicy(PushPolicy.fromValue(us.noticeType));
                user.setNickname(us.nickName);
                user.setAvatarUrl(us.avatar);
                user.setRelation(RelationStatus.fromValue(us.relation));
                dao.save(user);
            }
        }
    }

    /**
     * Linear scan by user id. A null or empty list gives false, so without a user list only the
     * current user's own messages are kept.
     */
    private boolean containsUser(long userId, List<IMUserBean> users) {
        boolean result = false;
        if (users != null && !users.isEmpty()) {
            for (IMUserBean user : users) {
                if (user.userId == userId) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The listener is called without a null check, so the constructor must receive a non-null
        // one.
        listener.onMessages(messages, hasMore);
    }
}
