package com.dravenix.im.cache;

import com.dravenix.im.ImConstants;
import com.dravenix.im.dao.Conversation;
import com.dravenix.im.dao.IMMessage;
import com.dravenix.im.dao.IMMessageDao;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Applies the server's acknowledgement of a sent message: the message takes the server's msgId
 * and becomes SEND_SUCC, and its conversation points at it. The ack carries {msgId[, sign]},
 * either at its top level or under "data".
 */
class SendSuccessTask extends ManagedTask<Void, IMMessage> {
    private final Long msgId;
    private final JSONObject ack;
    private Conversation chat;

    SendSuccessTask(ImCacheManager manager, Long msgId, JSONObject ack) {
        super(manager);
        this.msgId = msgId;
        this.ack = ack;
    }

    @Override
    protected IMMessage doInBackground(Void... params) {
        JSONObject data = ack == null ? new JSONObject() : ack;
        if (data.optJSONObject("data") != null) {
            data = data.optJSONObject("data");
        }
        String sign = data.optString("sign", null);
        IMMessage message = sign != null ? manager.getDataStore().getMessageByTag(msgId, sign) : null;
        if (message == null) {
            // An ack without the sign: the oldest message still sending under this id.
            List<IMMessage> sending = manager.getDataStore().getDaoSession().getMessageDao().queryRaw(
                    " where " + IMMessageDao.Properties.msgId.columnName + " = ? and "
                            + IMMessageDao.Properties.status.columnName + " = ? order by _id limit 1",
                    String.valueOf(msgId), String.valueOf(ImConstants.SendStatus.SENDING.getValue()));
            message = sending.isEmpty() ? null : sending.get(0);
        }
        if (message == null) {
            return null;
        }
        long remoteId = data.optLong("msgId", 0);
        if (remoteId > 0) {
            message.setRemoteId(remoteId);
        }
        message.setStatus(ImConstants.SendStatus.SEND_SUCC);
        manager.getDataStore().getDaoSession().getMessageDao().update(message);
        chat = message.getConversation();
        if (chat != null) {
            chat.setLastMessage(message);
            manager.getDataStore().getDaoSession().getConversationDao().update(chat);
        }
        return message;
    }

    @Override
    protected void onPostExecute(IMMessage message) {
        super.onPostExecute(message);
        // the chat heard of the send from the signal's answer (onSendSuccess); onStatusChanged is for new messages
        if (message != null && chat != null) {
            manager.notifyConversationsChanged(Collections.singletonList(chat));
        }
    }
}
