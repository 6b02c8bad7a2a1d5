/*
 * Fetches one page of remote message history for a conversation, starting from a given message id,
 * and hands a successful reply to the cache manager. doInBackground builds the request from the
 * conversation. onPostExecute either reports an error to the chat listener or passes the bean on
 * together with the conversation and listener.
 */
package com.dravenix.im.cache;

import com.dravenix.im.IMManager;
import com.dravenix.im.ImConstants;
import com.dravenix.im.bean.MsgContainerBean;
import com.dravenix.im.dao.Conversation;

class LoadHistoryTask extends ManagedTask<Void, MsgContainerBean> {
    private Long msgId;
    private Conversation conversation;
    private IMManager.ChatEventListener listener;

    LoadHistoryTask(ImCacheManager manager, Long msgId,
                    Conversation conversation,
                    IMManager.ChatEventListener listener) {
        super(manager);
        this.listener = listener;
        this.msgId = msgId;
        this.conversation = conversation;
    }

    @Override
    protected MsgContainerBean doInBackground(Void... params) {
        String sid = "";
        String gid = "";
        Long targetId = conversation.getTargetId();
        // Only one of sid and gid is filled. A single chat sends its target id as sid, and every
        // other chat type sends it as gid; the other stays empty.
        if (conversation.getChatType() == ImConstants.ChatType.SingleChat) {
            sid = String.valueOf(targetId);
        } else {
            gid = String.valueOf(targetId);
        }
        return ImApiRequests.fetchMessageHistory(msgId, sid, gid, LoadMessagesTask2.MAX_PAGE_SIZE, 1);
    }

    @Override
    protected void onPostExecute(MsgContainerBean bean) {
        super.onPostExecute(bean);
        // A null bean and any code other than 1 both count as failure. Null gets a fixed fallback
        // text, and otherwise the server's showMsg is reported.
        if (bean == null || bean.code != 1) {
            String error = bean == null ? "拉取历史消息失败" : bean.showMsg;
            listener.onError(error);
        } else {
            // Records on the bean the msgId this page was requested from before the manager
            // handles it.
            bean.loadMoreBaseMsgId = msgId;
            manager.handleConversationMessages(bean, conversation, listener);
        }
    }
}
