/*
 * Runnable that carries one filled chat bean to the main thread; when run, it passes the bean to
 * the manager's dispatchMessage, which adds it to the display list.
 */
package com.dravenix.liveanswer;

import com.dravenix.liveanswer.bean.QaChatMsgBean;

final class ChatMessageTask implements Runnable {
    private final ChatMessageManager target;
    private final QaChatMsgBean bean;

    private ChatMessageTask(ChatMessageManager target, QaChatMsgBean bean) {
        this.target = target;
        this.bean = bean;
    }

    public static Runnable create(ChatMessageManager target, QaChatMsgBean bean) {
        return new ChatMessageTask(target, bean);
    }

    @Override
    public void run() {
        target.dispatchMessage(bean);
    }
}
