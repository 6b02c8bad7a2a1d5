/*
 * Wraps one socket.io client and gives it a private HandlerThread, so that connection callbacks,
 * pushed events, acknowledgements and timeouts all run on that one thread. connect(), disconnect()
 * and cancelAttemptReconnet() set mWanted, and the delayed reconnect after a server-side close
 * checks that flag before connecting again. send with a listener starts a delayed timeout and an
 * Ack together; a flag guarded by a lock lets only the first of them answer. Answers pass through
 * toJson and deliverAnswer, which turn them into onSuccess or onFailure. close() quits the thread,
 * so the object is finished after it.
 */
package com.dravenix.base.signal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One socket.io connection to a signal server. Events and answers are handled on the socket's own
 * thread (getLooper()). An answer {"code":1,...} is a success, any other code a failure with its showMsg;
 * no answer within ACK_TIMEOUT_MS is a failure too. With the system property lookface.server set, the
 * socket goes to that server, with the query parameter host=<the URL's host>.
 */
public class SocketManager {
    /**
     * send intercepts this event name and calls connect() instead of emitting it.
     */
    public static final String EVENT_WAKE_UP = "mtimeinterweakupsocket";
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_NOT_CONNECTED = -1;
    public static final int CODE_TIMEOUT = -2;
    /**
     * Milliseconds send waits for an Ack before the listener gets CODE_TIMEOUT; 10000 is 10
     * seconds.
     */
    static final long ACK_TIMEOUT_MS = 10000;
    /**
     * Wait before connecting again after the server closed the socket, so the attempt does not
     * follow the close at once.
     */
    static final long RECONNECT_DELAY_MS = 1000;
    private static final String TAG = "SocketManager";

    private final Socket mSocket;
    private final Handler mHandler;
    /**
     * Read on the socket's thread when connection events arrive; while null, those events are
     * ignored.
     */
    private ConnectionListener mConnectionListener;
    /** The app wants a connection (connect() called, not disconnected or cancelled since). */
    private volatile boolean mWanted;

    public SocketManager(String url) {
        // Each SocketManager starts its own thread, named after the URL, and only close() stops
        // it.
        HandlerThread thread = new HandlerThread("signal-" + url);
        thread.start();
        mHandler = new Handler(thread.getLooper());
        IO.Options options = new IO.Options();
        // forceNew gives this socket its own connection manager instead of sharing one with other
        // sockets to the same host.
        options.forceNew = true;
        options.reconnection = true;
        // Automatic reconnection waits 1000 ms at first and backs off to at most 5000 ms between
        // attempts.
        options.reconnectionDelay = 1000;
        options.reconnectionDelayMax = 5000;
        String target = url;
        // Only a non-empty property redirects the socket; a URL with no host gives the query
        // "host=null".
        String server = System.getProperty("lookface.server");
        if (!TextUtils.isEmpty(server)) {
            target = server;
            options.query = "host=" + URI.create(url).getHost();
        }
        try {
            mSocket = IO.socket(target, options);
        } catch (URISyntaxException e) {
            // The checked exception becomes an unchecked one with the URL as its message, so a bad
            // URL makes the constructor throw.
            throw new IllegalArgumentException(url, e);
        }
        mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                // Posted, so the ConnectionListener runs on this manager's thread and not on the
                // thread socket.io calls from.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mConnectionListener != null) {
                            mConnectionListener.onConnected(args);
                        }
                    }
                });
            }
        });
        mSocket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mConnectionListener != null) {
                            mConnectionListener.onDisconnect(args);
                        }
                    }
                });
                // socket.io reconnects by itself after a lost connection, not after the server closed
                // the socket: connect again then too, while the app wants a connection
                if (args.length > 0 && "io server disconnect".equals(args[0])) {
                    // The reconnect is scheduled outside the posted disconnect callback and only
                    // for the server-close reason in args[0].
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is read when the delay ends, so a disconnect(),
                            // cancelAttemptReconnet() or close() made during that second cancels
                            // the reconnect.
                            if (mWanted) {
                                connect();
                            }
                        }
                    }, RECONNECT_DELAY_MS);
                }
            }
        });
    }

    /**
     * AbsSignal sets this in its constructor, before any connect() call.
     */
    void setConnectionListener(ConnectionListener listener) {
        mConnectionListener = listener;
    }

    public Looper getLooper() {
        return mHandler.getLooper();
    }

    public boolean isConnected() {
        return mSocket.connected();
    }

    public void connect() {
        mWanted = true;
        // Turns automatic reconnection back on in case cancelAttemptReconnet() switched it off;
        // while connected, a call only sets these flags.
        mSocket.io().reconnection(true);
        if (!mSocket.connected()) {
            mSocket.connect();
        }
    }

    public void disconnect() {
        // Clearing mWanted first also stops a pending delayed reconnect from firing after this
        // call.
        mWanted = false;
        mSocket.disconnect();
    }

    /**
     * Stops trying to connect again (e.g. there is nobody to authenticate); connect() starts again.
     */
    public void cancelAttemptReconnet() {
        mWanted = false;
        // A socket still trying to connect is stopped; a live connection is kept, but it is not
        // restored automatically if it drops.
        mSocket.io().reconnection(false);
        if (!mSocket.connected()) {
            mSocket.disconnect();
        }
    }

    /**
     * Hands each pushed event of that name to the listener, as a JSONObject.
     */
    public void on(final String event, final EmitterListener listener) {
        mSocket.on(event, new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first argument is used: a JSONObject is passed as is, a String
                        // is parsed, and anything else is dropped with a warning.
                        JSONObject json = toJson(args.length > 0 ? args[0] : null);
                        if (json == null) {
                            Log.w(TAG, event + ": not a JSON object");
                            return;
                        }
                        try {
                            // A JSONException from the listener is caught and logged here instead
                            // of escaping the posted Runnable.
                            listener.onRecive(json);
                        } catch (JSONException e) {
                            Log.w(TAG, event + ": " + e.getMessage());
                        }
                    }
                });
            }
        });
    }

    public void off(String event) {
        // Removes every listener for that event name, including the ones added through on().
        mSocket.off(event);
    }

    public void send(String event, Map<String, ?> data) {
        send(event, data, null);
    }

    public void send(String event, Map<String, ?> data, EventListener listener) {
        // new JSONObject(Map) builds the payload from the map's entries; null data stays null and
        // is later sent as {}.
        send(event, data == null ? null : new JSONObject(data), listener);
    }

    public void send(String event, JSONObject data) {
        send(event, data, null);
    }

    /**
     * Emits the event; with a listener the server's answer (or a failure) goes to it, on the socket's
     * thread. The wake-up event is not sent: it connects the socket when it is not connected.
     */
    public void send(final String event, JSONObject data, final EventListener listener) {
        // This check comes before the connected check, so the wake-up event never fails with
        // CODE_NOT_CONNECTED.
        if (EVENT_WAKE_UP.equals(event)) {
            connect();
            return;
        }
        if (!mSocket.connected()) {
            if (listener != null) {
                // Posted rather than called directly, so the listener gets the failure on the
                // socket's thread like every other answer.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure("socket not connected", CODE_NOT_CONNECTED);
                    }
                });
            }
            return;
        }
        JSONObject payload = data == null ? new JSONObject() : data;
        if (listener == null) {
            // With no listener the event is sent without an Ack, so no timeout is scheduled.
            mSocket.emit(event, payload);
            return;
        }
        // The timeout and the Ack share this lock and done flag: the first to run sets done and
        // answers, and the other returns without a word.
        final Object lock = new Object();
        final boolean[] done = {false};
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (done[0]) {
                        return;
                    }
                    done[0] = true;
                }
                listener.onFailure(event + " timed out", CODE_TIMEOUT);
            }
        };
        // For example, if no Ack comes within 10000 ms, the timeout runs first and the listener
        // gets "<event> timed out" with CODE_TIMEOUT; a later Ack is then ignored.
        mHandler.postDelayed(timeout, ACK_TIMEOUT_MS);
        mSocket.emit(event, new Object[]{payload}, new Ack() {
            @Override
            public void call(final Object... args) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            if (done[0]) {
                                return;
                            }
                            done[0] = true;
                        }
                        // The timeout is no longer needed once the answer has arrived.
                        mHandler.removeCallbacks(timeout);
                        deliverAnswer(args.length > 0 ? args[0] : null, listener);
                    }
                });
            }
        });
    }

    /**
     * An answer that is not JSON becomes {} and has no code, so it counts as a success: {} gives
     * onSuccess("{}", {}). {"code":0,"showMsg":"x"} gives onFailure("x", 0); with only "msg":"y"
     * the text is "y", and with neither it is "".
     */
    private static void deliverAnswer(Object answer, EventListener listener) {
        JSONObject json = toJson(answer);
        if (json == null) {
            json = new JSONObject();
        }
        int code = json.optInt("code", CODE_SUCCESS);
        try {
            if (code == CODE_SUCCESS) {
                listener.onSuccess(json.toString(), json);
            } else {
                listener.onFailure(json.optString("showMsg", json.optString("msg", "")), code);
            }
        } catch (JSONException e) {
            Log.w(TAG, "answer: " + e.getMessage());
        }
    }

    /**
     * Returns null for null, for non-JSON text and for any other type, such as a JSONArray.
     */
    static JSONObject toJson(Object value) {
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Shuts the socket and its thread; the object cannot be used afterwards.
     */
    public void close() {
        mWanted = false;
        // Listeners are removed before disconnecting, so this disconnect reaches neither the
        // ConnectionListener nor the reconnect logic.
        mSocket.off();
        mSocket.disconnect();
        // quitSafely handles messages that are already due and drops delayed ones, so a pending
        // ack timeout or reconnect never runs.
        mHandler.getLooper().quitSafely();
    }

    /**
     * Both methods are called on the socket's thread.
     */
    interface ConnectionListener {
        void onConnected(Object... args);

        void onDisconnect(Object... args);
    }

    /**
     * Called on the socket's thread; deliverAnswer logs a JSONException thrown from onSuccess.
     */
    public interface EventListener {
        void onSuccess(String msg, JSONObject json) throws JSONException;

        void onFailure(String msg, int code);
    }

    /**
     * Called on the socket's thread with each pushed event that parsed to a JSONObject.
     */
    public interface EmitterListener {
        void onRecive(JSONObject json) throws JSONException;
    }
}
