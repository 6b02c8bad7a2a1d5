/*
 * Polls the server for new messages and passes a successful reply to the cache manager. The
 * request carries the latest sent message id, each group conversation's latest sent id and one
 * group id. Only the second constructor sets a chat type and group id. Without a GroupChat type,
 * the group id comes from the manager's active conversation keys.
 */
package com.dravenix.im.cache;

import com.dravenix.im.ImConstants;
import com.dravenix.im.bean.IMGroupAndIdBean;
import com.dravenix.im.bean.MsgContainerBean;
import com.dravenix.im.dao.Conversation;

import java.util.ArrayList;
import java.util.List;

class SyncConversationsTask extends ManagedTask<Void, MsgContainerBean> {
    private ImConstants.ChatType chatType;
    private long groupId;

    SyncConversationsTask(ImCacheManager manager) {
        super(manager);
    }

    SyncConversationsTask(ImCacheManager manager, ImConstants.ChatType chatType, long groupId) {
        super(manager);
        this.chatType = chatType;
        this.groupId = groupId;
    }

    @Override
    protected MsgContainerBean doInBackground(Void... params) {
        ImDataStore dataStore = manager.getDataStore();
        Long lastMsgId = dataStore.getLatestSentMessageId();
        List<IMGroupAndIdBean> ids = null;
        // ids stays null when there are no group conversations. A group with no sent message
        // reports "0".
        for (Conversation c : dataStore.getGroupConversations()) {
            if (ids == null) {
                ids = new ArrayList<>();
            }
            IMGroupAndIdBean id = new IMGroupAndIdBean();
            id.groupId = c.getTargetId().toString();
            Long groupMsgId = dataStore.getLatestSentMessageIdOf(c.getId());
            id.lastMsgId = String.valueOf(groupMsgId == null ? 0 : groupMsgId);
            ids.add(id);
        }

        String gid = "";
        if (this.chatType == ImConstants.ChatType.GroupChat) {
            gid = String.valueOf(groupId);
        } else {
            List<ImCacheManager.ConversationKey> list = manager.getActiveKeys();
            if (list != null) {
                // When several active keys are group chats, the last one in the list wins. With
                // none, gid stays empty.
                for (ImCacheManager.ConversationKey key : list) {
                    if (key.type == ImConstants.ChatType.GroupChat) {
                        gid = String.valueOf(key.id);
                    }
                }
            }
        }
        return ImApiRequests.pollMessages(lastMsgId, ids, gid, null);
    }

    @Override
    protected void onPostExecute(MsgContainerBean bean) {
        super.onPostExecute(bean);
        // Null replies and codes other than 1 are dropped with no callback.
        if (bean != null && bean.code == 1) {
            manager.handleMessageContainer(bean);
        }
    }
}
