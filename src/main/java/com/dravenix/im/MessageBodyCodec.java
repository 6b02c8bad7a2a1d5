/*
 * Converts IM message bodies between JSON text and typed body objects, choosing the concrete body
 * class from the message's MessageType. parseBody and serializeBody hold the same type-to-class
 * table, so a body written under one type reads back as the same class; a case added to one switch
 * belongs in the other too. Both use the shared Gson from ImUtils, so any adapters registered
 * there apply in both directions. Types with no case of their own fall back to the text body
 * class.
 */
package com.dravenix.im;

import com.google.gson.Gson;
import com.dravenix.im.ImConstants.MessageType;
import com.dravenix.im.json.ImUtils;
import com.dravenix.im.models.IMAudioMessageBody;
import com.dravenix.im.models.IMCmdMessageBody;
import com.dravenix.im.models.IMFWComplexMessageBody;
import com.dravenix.im.models.IMFWFeedMessageBody;
import com.dravenix.im.models.IMFWGuessmovieGameMessageBody;
import com.dravenix.im.models.IMFWLiveMessageBody;
import com.dravenix.im.models.IMFWMovieCommentMessageBody;
import com.dravenix.im.models.IMImgMessageBody;
import com.dravenix.im.models.IMLocationMessageBody;
import com.dravenix.im.models.IMMessageBody;
import com.dravenix.im.models.IMNotificationMessageBody;
import com.dravenix.im.models.IMTxtMessageBody;

public final class MessageBodyCodec {

    //根据消息类型，反序列化消息体
    public static IMMessageBody parseBody(MessageType type, String messsageBody) {
        // A null type makes the switch below throw NullPointerException before Gson runs, while a
        // null or empty JSON string makes Gson return null, so callers can get a null body.
        Gson gson = ImUtils.getGson();
        IMMessageBody imMessageBody;
        switch (type) {
            case TXT:
                imMessageBody = gson.fromJson(messsageBody, IMTxtMessageBody.class);
                break;
            case IMG:
                imMessageBody = gson.fromJson(messsageBody, IMImgMessageBody.class);
                break;
            case AUDIO:
                imMessageBody = gson.fromJson(messsageBody, IMAudioMessageBody.class);
                break;
            case VIDEO:
                // VIDEO is read with the audio body class, the same class serializeBody picks for
                // VIDEO, so video bodies round-trip through one shape.
                imMessageBody = gson.fromJson(messsageBody, IMAudioMessageBody.class);
                break;
            case LOCATION:
                imMessageBody = gson.fromJson(messsageBody, IMLocationMessageBody.class);
                break;
            case NOTIFICATION:
                imMessageBody = gson.fromJson(messsageBody, IMNotificationMessageBody.class);
                break;
            case CMD:
                imMessageBody = gson.fromJson(messsageBody, IMCmdMessageBody.class);
                break;
            case FW_LIVE:
                imMessageBody = gson.fromJson(messsageBody, IMFWLiveMessageBody.class);
                break;
            case FW_FEED:
                imMessageBody = gson.fromJson(messsageBody, IMFWFeedMessageBody.class);
                break;
            case FW_MOVIE_COMMENT:
                imMessageBody = gson.fromJson(messsageBody, IMFWMovieCommentMessageBody.class);
                break;
            case FW_COMPLEX:
                imMessageBody = gson.fromJson(messsageBody, IMFWComplexMessageBody.class);
                break;
            case FW_GUESS_MOVIE_GAME:
                imMessageBody = gson.fromJson(messsageBody, IMFWGuessmovieGameMessageBody.class);
                break;
            default:
                // Any MessageType value not listed above is parsed as a text body; malformed JSON
                // makes Gson throw instead of returning.
                imMessageBody = gson.fromJson(messsageBody, IMTxtMessageBody.class);
                break;
        }
        return imMessageBody;
    }

    /**
     * The class chosen for the type is passed to Gson as the declared type, so only that class's
     * fields are written even for a subclass object; the body is expected to be an instance of
     * that class.
     */
    public static String serializeBody(MessageType type, IMMessageBody imMessageBody) {
        Gson gson = ImUtils.getGson();
        Class messageClazz;
        switch (type) {
            case TXT:
                messageClazz = IMTxtMessageBody.class;
                break;
            case IMG:
                messageClazz = IMImgMessageBody.class;
                break;
            case AUDIO:
                messageClazz = IMAudioMessageBody.class;
                break;
            case VIDEO:
                messageClazz = IMAudioMessageBody.class;
                break;
            case LOCATION:
                messageClazz = IMLocationMessageBody.class;
                break;
            case NOTIFICATION:
                messageClazz = IMNotificationMessageBody.class;
                break;
            case CMD:
                messageClazz = IMCmdMessageBody.class;
                break;
            case FW_LIVE:
                messageClazz = IMFWLiveMessageBody.class;
                break;
            case FW_FEED:
                messageClazz = IMFWFeedMessageBody.class;
                break;
            case FW_MOVIE_COMMENT:
                messageClazz = IMFWMovieCommentMessageBody.class;
                break;
            case FW_COMPLEX:
                messageClazz = IMFWComplexMessageBody.class;
                break;
            case FW_GUESS_MOVIE_GAME:
                messageClazz = IMFWGuessmovieGameMessageBody.class;
                break;
            default:
                messageClazz = IMTxtMessageBody.class;
                break;
        }
        // A null body is written as the JSON literal null.
        return gson.toJson(imMessageBody, messageClazz);
    }
}
