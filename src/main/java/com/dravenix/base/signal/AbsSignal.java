package com.dravenix.base.signal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dravenix.base.application.MBaseApplication;
import com.dravenix.base.utils.MToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's signal sockets. A subclass listens to pushed events with mSocket.on(..) and hands
 * {cmdCode, ...} messages to dealCmdCode, which passes them to the registered EventListeners on the main
 * thread; send(..) emits a signal and reports its answer on the main thread. Each (re)connection calls
 * onConnected, where subclasses authenticate.
 */
public abstract class AbsSignal {

    protected final SocketManager mSocket;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> mEventListeners = new CopyOnWriteArrayList<>();
    private final List<EventTypeListener> mEventTypeListeners = new CopyOnWriteArrayList<>();
    private final List<Runnable> mPending = new ArrayList<>();
    private boolean mToastEnabled = true;

    protected AbsSignal(String url) {
        mSocket = new SocketManager(url);
        mSocket.setConnectionListener(new SocketManager.ConnectionListener() {
            @Override
            public void onConnected(Object... args) {
                AbsSignal.this.onConnected(args);
                List<Runnable> pending;
                synchronized (mPending) {
                    pending = new ArrayList<>(mPending);
                    mPending.clear();
                }
                for (Runnable r : pending) {
                    r.run();
                }
            }

            @Override
            public void onDisconnect(Object... args) {
                AbsSignal.this.onDisconnect(args);
            }
        });
    }

    protected abstract String getLogTag();

    /**
     * Called on the socket's thread after each connection, also after an automatic reconnection.
     */
    protected void onConnected(Object... args) {
        Log.d(getLogTag(), "connected");
    }

    protected void onDisconnect(Object... args) {
        Log.d(getLogTag(), "disconnected");
    }

    /** Connects when not connected. */
    public void activeSocket() {
        mSocket.connect();
    }

    /** Connects again: drops the connection if there is one, then connects. */
    public void reactiveSocket() {
        if (mSocket.isConnected()) {
            mSocket.disconnect();
        }
        mSocket.connect();
    }

    /** Disconnects; the listeners stay registered. */
    public void deactiveSocket() {
        mSocket.disconnect();
    }

    /** Disconnects and forgets the registered listeners and the signals waiting for a connection. */
    public void release() {
        mSocket.disconnect();
        mEventListeners.clear();
        mEventTypeListeners.clear();
        synchronized (mPending) {
            mPending.clear();
        }
    }

    public boolean isSocketConnected() {
        return mSocket.isConnected();
    }

    public void registerEvent(EventListener listener) {
        if (listener != null && !mEventListeners.contains(listener)) {
            mEventListeners.add(listener);
        }
    }

    public void unregisterEvent(EventListener listener) {
        mEventListeners.remove(listener);
    }

    public void registerEvent(EventTypeListener listener) {
        if (listener != null && !mEventTypeListeners.contains(listener)) {
            mEventTypeListeners.add(listener);
        }
    }

    public void unregisterEvent(EventTypeListener listener) {
        mEventTypeListeners.remove(listener);
    }

    /**
     * Hands a pushed {cmdCode: n, ...} message to dispatchEvent(n, message); one without cmdCode is dropped.
     */
    protected void dealCmdCode(JSONObject json) {
        if (json == null || !json.has("cmdCode")) {
            return;
        }
        dispatchEvent(json.optInt("cmdCode"), json);
    }

    /**
     * Passes the event to every registered EventListener on the main thread.
     */
    protected void dispatchEvent(final int cmd, final JSONObject json) {
        dispatchToUI(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : mEventListeners) {
                    try {
                        listener.handleSignal(cmd, json);
                    } catch (JSONException e) {
                        Log.w(getLogTag(), "signal " + cmd + ": " + e.getMessage());
                    }
                }
            }
        });
    }

    protected void dispatchEvent(final String type, final JSONObject json) {
        dispatchToUI(new Runnable() {
            @Override
            public void run() {
                for (EventTypeListener listener : mEventTypeListeners) {
                    try {
                        listener.handleEvent(type, json);
                    } catch (JSONException e) {
                        Log.w(getLogTag(), "event " + type + ": " + e.getMessage());
                    }
                }
            }
        });
    }

    protected void dispatchToUI(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    public void send(String event, Map<String, ?> data) {
        send(event, data, null, true);
    }

    public void send(String event, Map<String, ?> data, SignalListener listener) {
        send(event, data, listener, true);
    }

    /**
     * Emits the signal. When not connected, a queued signal waits for the next connection (which is
     * started), otherwise it fails at once.
     */
    public void send(final String event, final Map<String, ?> data, final SignalListener listener, boolean queued) {
        if (!mSocket.isConnected() && queued) {
            synchronized (mPending) {
                mPending.add(new Runnable() {
                    @Override
                    public void run() {
                        send(event, data, listener, false);
                    }
                });
            }
            mSocket.connect();
            return;
        }
        mSocket.send(event, data, listener == null ? null : new SocketManager.EventListener() {
            @Override
            public void onSuccess(final String msg, final JSONObject json) {
                dispatchToUI(new Runnable() {
                    @Override
                    public void run() {
                        if (listener instanceof DataSignalListener) {
                            ((DataSignalListener) listener).onSignalSuccess(msg, json);
                        } else {
                            listener.onSignalSuccess(msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final String msg, int code) {
                dispatchToUI(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSignalFailure(msg);
                    }
                });
            }
        });
    }

    public void setToastEnabled(boolean enabled) {
        mToastEnabled = enabled;
    }

    /**
     * Debug output: logged, and shown as a toast unless toasts are off.
     */
    protected void toast(final String msg) {
        Log.d(getLogTag(), msg);
        if (mToastEnabled && MBaseApplication.get() != null) {
            MToastUtils.showShortToast(MBaseApplication.get(), msg);
        }
    }

    public interface EventListener {
        void handleSignal(int cmd, JSONObject data) throws JSONException;
    }

    public interface EventTypeListener {
        void handleEvent(String type, JSONObject data) throws JSONException;
    }
}
