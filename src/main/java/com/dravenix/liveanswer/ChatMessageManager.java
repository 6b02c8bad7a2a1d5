/*
 * Turns chat signals from other users into message beans and keeps a rolling list of at most 100
 * of them for display. The signal calls onMessage, which skips the message when the manager is
 * destroyed or paused, or when the current user sent it. Otherwise it fills a bean taken from a
 * recycle queue, or a new one, and hands it to the main thread through a ChatMessageTask. On the
 * main thread addMessage checks the flags again, moves the oldest entries into the recycle queue,
 * appends the new bean and notifies the listener.
 */
package com.dravenix.liveanswer;

import android.os.Handler;
import android.os.Looper;

import com.dravenix.liveanswer.bean.QaChatMsgBean;
import com.dravenix.liveanswer.signal.ChatSignal;
import com.dravenix.lookface.user.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

class ChatMessageManager implements ChatSignal.ChatListener {
    /**
     * Recycle pool of cleared beans. It is a concurrent queue because obtainMessage may poll it
     * from the signal's thread while addMessage offers to it on the main thread.
     */
    private Queue<QaChatMsgBean> pendingMessages = new ConcurrentLinkedQueue<>();
    /**
     * Ordered oldest first. New entries are appended only on the main thread, and getMessages
     * returns this same list.
     */
    private List<QaChatMsgBean> messages = new ArrayList<>();
    private ChatMessageListener listener;

    private Handler handler;
    private boolean destroyed;
    private boolean paused;
    /**
     * Read once at construction. Incoming messages whose userId equals it are ignored.
     */
    private long selfUserId;

    /**
     * Registers itself as the signal's listener, so onMessage may be called as soon as this line
     * runs.
     */
    ChatMessageManager(ChatMessageListener listener, ChatSignal chatSignal) {
        this.listener = listener;
        chatSignal.setListener(this);
        handler = new Handler(Looper.getMainLooper());
        selfUserId = UserSession.getInstance().getUserId();
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public List<QaChatMsgBean> getMessages() {
        return messages;
    }


    /**
     * Returns null once destroyed. Otherwise it reuses a pooled bean and creates a new one only
     * when the pool is empty.
     */
    private QaChatMsgBean obtainMessage() {
        if (destroyed) {
            return null;
        }
        QaChatMsgBean msg = pendingMessages.poll();
        if (msg == null) {
            msg = new QaChatMsgBean();
        }
        return msg;
    }

    @Override
    public void onMessage(JSONObject json) {
        if (destroyed) {
            return;
        }
        if (paused) {
            return;
        }
        // optLong yields 0 when the key is missing, so such messages pass this filter unless
        // selfUserId is also 0.
        long userId = json.optLong("userId");
        if (userId == selfUserId) {
            return;
        }
        QaChatMsgBean bean = obtainMessage();
        if (bean != null) {
            bean.messageId = json.optString("messageId");
            bean.content = json.optString("content");
            bean.clientType = json.optInt("clientType");
            bean.toUserId = json.optLong("toUserId");
            bean.messageType = json.optInt("messageType");
            bean.userId = userId;
            bean.roomNum = json.optString("roomNum");
            bean.userName = json.optString("userName");

            runOnMainThread(ChatMessageTask.create(this, bean));
        }
    }

    /**
     * Posts to the main looper when called from another thread and runs inline when already on it,
     * so dispatchMessage executes on the main thread either way.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    final void dispatchMessage(QaChatMsgBean bean) {
        addMessage(bean);
    }

    void addMessage(QaChatMsgBean newMsg) {
        if (destroyed) {
            return;
        }
        // The destroyed and paused checks are repeated here because either flag may change between
        // posting the task and running it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        if (paused) {
            return;
        }
        if (newMsg == null) {
            return;
        }
        // Keep at most 100 messages; the oldest ones are cleared and recycled into the pool
        while (messages.size() >= 100) {
            // Example: with 100 entries, one pass removes index 0 and leaves 99, then the add
            // brings the list back to 100; onOverflow fires once for each removed bean.
            QaChatMsgBean old = messages.remove(0);
            old.clear();
            pendingMessages.offer(old);
            if (listener != null) {
                listener.onOverflow();
            }
        }
        messages.add(newMsg);

        if (listener != null) {
            listener.onMessageAdded();
        }
    }


    /**
     * Afterwards onMessage, obtainMessage and addMessage all return early. The listener reference
     * is kept.
     */
    public void destroy() {
        destroyed = true;
        messages.clear();
        pendingMessages.clear();
    }


    public interface ChatMessageListener {
        void onOverflow();

        void onMessageAdded();
    }

}
