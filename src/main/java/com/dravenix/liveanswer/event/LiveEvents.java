/*
 * Static helpers that wrap a chat message or a live id in a new event object and post it on the
 * default EventBus. Subscribers to ChatMessageEvent or LiveIdEvent receive them.
 */
package com.dravenix.liveanswer.event;

import com.dravenix.liveanswer.bean.QaChatMsgBean;

import org.greenrobot.eventbus.EventBus;

public final class LiveEvents {
    public static void postChatMessage(QaChatMsgBean chatMessage){
        ChatMessageEvent chatMessageEvent = new ChatMessageEvent();
        chatMessageEvent.chatMessage = chatMessage;
        EventBus.getDefault().post(chatMessageEvent);
    }

    public static void postLiveId(long liveId){
        LiveIdEvent liveIdEvent = new LiveIdEvent();
        liveIdEvent.liveId = liveId;
        EventBus.getDefault().post(liveIdEvent);
    }
}
