/*
 * Uploads a message's media when needed and sends the message as a signal, reporting failures to
 * the cache manager. doInBackground returns an error text for any failure before the signal goes
 * out, and null otherwise; onPostExecute reports a non-empty text as a failed message. Once the
 * signal is sent, the outcome arrives through its listener, which marks the message sent or failed
 * by its remote id. buildSignalParams turns the stored message into the signal's command map and
 * returns null when a multimedia body still lacks a url.
 */
package com.dravenix.im.cache;

import android.text.TextUtils;

import com.dravenix.base.signal.DataSignalListener;
import com.dravenix.im.ImConstants;
import com.dravenix.im.bean.UploadFileBean;
import com.dravenix.im.bean.UploadImageBean;
import com.dravenix.im.dao.IMMessage;
import com.dravenix.im.json.ImUtils;
import com.dravenix.im.models.IMImgMessageBody;
import com.dravenix.im.models.IMMultiMediaMsgBody;
import com.dravenix.lookface.R;
import com.dravenix.lookface.signal.SignalManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class SendMessageTask extends ManagedTask<Void, String> {
    private IMMessage message;

    SendMessageTask(ImCacheManager manager, IMMessage message) {
        super(manager);
        this.message = message;
    }

    @Override
    protected String doInBackground(Void... params) {
        ImConstants.MessageType type = message.getContentType();
        if (type == ImConstants.MessageType.AUDIO || type == ImConstants.MessageType.IMG || type == ImConstants.MessageType.VIDEO) {
            IMMultiMediaMsgBody multiBody = (IMMultiMediaMsgBody) message.getBody();
            // Video maps to file type 2, audio to 3 and image to 1. Images use a separate upload
            // that also passes the width and height.
            int fileType;
            switch (type) {
                case VIDEO:
                    fileType = 2;
                    break;
                case AUDIO:
                    fileType = 3;
                    break;
                default:
                    fileType = 1;
                    break;
            }
            // Upload runs only when the body has no url yet, so media that was already uploaded
            // goes straight to the signal.
            if (TextUtils.isEmpty(multiBody.getUrl())) {
                if (fileType == 1) {
                    IMImgMessageBody imgBody = (IMImgMessageBody) multiBody;
                    UploadImageBean result = ImApiRequests.uploadImage(multiBody.getFile(), imgBody.getWidth(), imgBody.getHeight());
                    // A null result, a code other than 1, or an empty image url each end the task
                    // with an error text. The server's showMsg is used only for a non-1 code.
                    if (result == null) {
                        return manager.getContext().getString(R.string.im_upload_file_fail);
                    } else if (result.code != 1) {
                        return result.showMsg;
                    } else if (TextUtils.isEmpty(result.imageUrl)) {
                        return manager.getContext().getString(R.string.im_upload_file_fail);
                    }
                    multiBody.setUrl(result.imageUrl);
                } else {
                    UploadFileBean uploadFileBean = ImApiRequests.uploadFile(fileType, multiBody.getFile());
                    if (uploadFileBean == null) {
                        return manager.getContext().getString(R.string.im_upload_file_fail);
                    } else if (uploadFileBean.code != 1) {
                        return uploadFileBean.showMsg;
                    } else {
                        multiBody.setUrl(uploadFileBean.url);
                    }
                }
                // The body with the new url is set back on the message and the stored row is
                // updated, so the database keeps the uploaded url.
                message.setBody(multiBody);
                manager.getDataStore().getDaoSession().getMessageDao().update(message);
            }
        }
        Map<String, Object> signalParams = buildSignalParams();
        if (signalParams == null) {
            return manager.getContext().getString(R.string.im_send_msg_fail);
        } else {
            // After this call doInBackground returns null, which leaves onPostExecute nothing to
            // report. The listener alone chooses between markMessageSent and markMessageFailed.
            SignalManager.getInstance().sendSignal("privateSignal", signalParams, new DataSignalListener() {
                @Override
                public void onSignalSuccess(final String message1, final JSONObject jsonObject) {
                    super.onSignalSuccess(message1, jsonObject);
                    manager.notifyMessageUpdated(SendMessageTask.this.message, message1);
                    manager.markMessageSent(SendMessageTask.this.message.getRemoteId(), jsonObject);
                }

                @Override
                public void onSignalFailure(final String error) {
                    manager.notifyMessageFailed(SendMessageTask.this.message, error);
                    manager.markMessageFailed(SendMessageTask.this.message.getRemoteId(), SendMessageTask.this.message.getSign());
                }
            });
        }

        return null;
    }

    @Override
    protected void onPostExecute(String error) {
        super.onPostExecute(error);
        if (!TextUtils.isEmpty(error)) {
            manager.notifyMessageFailed(message, error);
            manager.markMessageFailed(message.getRemoteId(), message.getSign());
        }
    }

    /**
     * The outer map carries cmdCode and cmdParams. cmdParams holds the sender, receiver, chat type
     * and content type values, the current time as sendTime, the body JSON and the sign.
     */
    private Map<String, Object> buildSignalParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmdCode", 6000);
        Map<String, Object> cmdParams = new HashMap<>();
        cmdParams.put("from", message.getSenderId());
        cmdParams.put("to", message.getReceiverId());
        cmdParams.put("chatType", message.getChatType().getValue());
        cmdParams.put("sendTime", System.currentTimeMillis());
        cmdParams.put("msgType", message.getContentType().getValue());

        String content = message.getContent();
        // The body that is sent is parsed from the content string, not serialized from the body
        // object.
        com.google.gson.JsonObject body = ImUtils.getJsonParser().parse(content).getAsJsonObject();
        // multimedia messages are only sent once they carry an uploaded url
        if (!(message.getBody() instanceof IMMultiMediaMsgBody) ||
                body.has("url") && !TextUtils.isEmpty(body.get("url").getAsString())) {
            // The path key is dropped before serializing, so it is not sent.
            if (body.has("path")) {
                body.remove("path");
            }
            String s = body.toString();
            cmdParams.put("body", s);
            cmdParams.put("sign", message.getSign());
            params.put("cmdParams", cmdParams);
        } else {
            // Clearing the url and updating the stored message means the next attempt uploads the
            // media again. The null return makes doInBackground report a send failure.
            IMMultiMediaMsgBody imgBody = (IMMultiMediaMsgBody)message.getBody();
            imgBody.setUrl("");
            message.setBody(imgBody);
            manager.getDataStore().getDaoSession().getMessageDao().update(message);
            return null;
        }
        return params;
    }
}
