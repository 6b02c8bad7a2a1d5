/*
 * Carries one chat message through EventBus. LiveEvents.postChatMessage fills it and posts it.
 */
package com.dravenix.liveanswer.event;

import com.dravenix.liveanswer.bean.QaChatMsgBean;

public class ChatMessageEvent {
    public QaChatMsgBean chatMessage;
}
