/*
 * Builds outgoing IMMessage objects ready to send. createMessage fills the shared header fields,
 * and the text and image builders call it first and then attach a typed body. An image body
 * records either a local file or a remote URL, together with its pixel size.
 */
package com.dravenix.im;

import android.graphics.BitmapFactory;

import com.dravenix.im.ImConstants.ChatType;
import com.dravenix.im.ImConstants.MessageType;
import com.dravenix.im.ImConstants.SendStatus;
import com.dravenix.im.dao.IMMessage;
import com.dravenix.im.json.ImUtils;
import com.dravenix.im.models.IMImgMessageBody;
import com.dravenix.im.models.IMTxtMessageBody;

import java.util.Date;

public class MessageFactory {

    public static IMMessage createTextMessage(long receiverId, ChatType chatType, String content) {
        IMMessage message = createMessage(receiverId, MessageType.TXT, chatType);
        IMTxtMessageBody txtBody = new IMTxtMessageBody();
        txtBody.setContent(content);
        message.setBody(txtBody);
        return message;
    }

    public static IMMessage createImageMessage(long receiverId, ChatType chatType, String path, int width, int height) {
        IMMessage message = createMessage(receiverId, MessageType.IMG, chatType);
        IMImgMessageBody imgBody = new IMImgMessageBody();
        // A path starting with "/" is taken as a local file and any other string as a URL; a null
        // path throws here.
        if (path.startsWith("/")) {
            imgBody.setFile(path);
            // The size is measured only when the caller passes a non-positive width or height; for
            // URLs the given values are kept even if zero.
            if (width <= 0 || height <= 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the bounds without allocating pixels; if the file cannot be decoded,
                // outWidth and outHeight are -1 and end up in the body.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int orientation = ImUtils.readExifRotation(path);
                // A rotation of 90 or 270 swaps the sides so the size matches the displayed image,
                // e.g. a 4000x3000 stored frame with rotation 90 gives width 3000 and height 4000.
                if(orientation == 90 || orientation == 270) {
                    width = options.outHeight;
                    height = options.outWidth;
                } else {
                    width = options.outWidth;
                    height = options.outHeight;
                }
            }
        } else {
            imgBody.setUrl(path);
        }
        imgBody.setWidth(width);
        imgBody.setHeight(height);
        message.setBody(imgBody);
        return message;
    }

    public static IMMessage createMessage(long receiverId, MessageType type, ChatType chatType) {
        IMMessage message = new IMMessage();
        // New messages start in SENDING, stamped with the device clock at creation.
        message.setStatus(SendStatus.SENDING);
        message.setSendTime(new Date());
        message.setChatType(chatType);
        message.setReceiverId(receiverId);
        message.setContentType(type);
        return message;
    }
}
