package com.dravenix.im.cache;

import com.dravenix.im.ImConstants;
import com.dravenix.im.dao.IMMessage;

/**
 * Marks a message that could not be sent as failed. The message is found by its remote id and
 * its sign. Its listeners already heard of the failure (onSendFailed).
 */
class SendFailTask extends ManagedTask<Void, IMMessage> {
    private final Long msgId;
    private final String sign;

    SendFailTask(ImCacheManager manager, Long msgId, String sign) {
        super(manager);
        this.msgId = msgId;
        this.sign = sign;
    }

    @Override
    protected IMMessage doInBackground(Void... params) {
        IMMessage message = manager.getDataStore().getMessageByTag(msgId, sign);
        if (message != null) {
            message.setStatus(ImConstants.SendStatus.SEND_FAIL);
            manager.getDataStore().getDaoSession().getMessageDao().update(message);
        }
        return message;
    }
}
