/*
 * Keeps one socket signalling session per login. On each connect it authenticates with the session
 * cookie, device id, location and profile values. Once auth succeeds it marks itself connected,
 * starts a 10-second heartbeat, rejoins the provider's room and runs any tasks queued while
 * unconnected. Join and signal requests made before auth are parked in pendingTasks, and a wake-up
 * event is sent to the socket. A Handler on the socket's looper drives both the heartbeat loop and
 * the 3-second auth retry, and disconnect or release drops its messages.
 */
package com.dravenix.lookface.signal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dravenix.base.signal.AbsSignal;
import com.dravenix.base.signal.SignalListener;
import com.dravenix.base.signal.SocketManager;
import com.dravenix.lookface.dialog.ServerMessageHandler;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.user.NetworkHelper;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import okhttp3.Cookie;

import org.json.JSONException;
import org.json.JSONObject;

public class SignalManager extends AbsSignal {

    private static SignalManager instance;

    /**
     * True only between a successful auth reply and the next disconnect or auth failure; while
     * false, joinRoom and sendSignalQueued queue their work instead of sending it.
     */
    private boolean connected = false;

    /**
     * Checked by sendHeartBeat on each tick; the timer keeps ticking while this is false, so
     * turning it off skips sends without stopping the loop.
     */
    private boolean heartBeatEnabled = true;

    private static final int MSG_HEART_BEAT = 10001;

    private static final int MSG_AUTH = 10002;

    private final Handler handler;

    // Tasks waiting for a successful auth, keyed by command
    private final ConcurrentMap<String, Runnable> pendingTasks;

    private SignalManager() {
        super("https://signal-server.example");
        setToastEnabled(false);
        // The handler shares the socket's looper, so heartbeat ticks and auth retries run on that
        // thread.
        handler = new SignalHandler(mSocket.getLooper());
        pendingTasks = new ConcurrentHashMap<>();
        registerSocketListeners();
    }

    public static SignalManager getInstance() {
        if (instance == null) {
            instance = new SignalManager();
        }
        return instance;
    }

    @Override
    protected String getLogTag() {
        return "SignalManager";
    }

    @Override
    protected void onConnected(Object... objects) {
        super.onConnected(objects);
        // Every connect or reconnect starts a fresh auth, and queued work waits until that auth
        // answers.
        sendAuth();
    }

    @Override
    protected void onDisconnect(Object... objects) {
        super.onDisconnect(objects);
        connected = false;
        // Dropping all handler messages stops both the heartbeat loop and any pending auth retry.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * All three socket events feed the same command dispatch; chat events are also dispatched
     * under the chat key.
     */
    private void registerSocketListeners() {
        mSocket.on("privateSignal", new SocketManager.EmitterListener() {
            @Override
            public void onRecive(JSONObject jsonObject) throws JSONException {
                toast("privateSignal " + jsonObject.toString());
                dealCmdCode(jsonObject);
            }
        });
        mSocket.on("signal", new SocketManager.EmitterListener() {
            @Override
            public void onRecive(JSONObject jsonObject) throws JSONException {
                toast("signal " + jsonObject.toString());
                dealCmdCode(jsonObject);
            }
        });
        mSocket.on("chat", new SocketManager.EmitterListener() {
            @Override
            public void onRecive(JSONObject jsonObject) throws JSONException {
                toast("chat " + jsonObject.toString());
                dealCmdCode(jsonObject);

                dispatchEvent("chat", jsonObject);
            }
        });
    }

    private void sendAuth() {
        // Without a login there is nothing to authenticate, so reconnect attempts are cancelled
        // rather than retried.
        if (!UserSession.isLoggedIn()) {
            mSocket.cancelAttemptReconnet();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Only the first stored cookie is sent, in its string form, as the token; with no cookies
        // the token key is left out.
        if (NetworkHelper.getCookies().size() > 0) {
            params.put("token", ((Cookie) NetworkHelper.getCookies().get(0)).toString());
        }
        params.put("clientId", CommonUtils.getUdid());
        params.put("latitude", String.valueOf(NetworkHelper.latitude));
        params.put("longitude", String.valueOf(NetworkHelper.longitude));
        params.put("verify", UserSession.getInstance().getInitBean().isVerify);
        params.put("", UserSession.getInstance().getGender());
        toast("auth request " + params.toString());
        // Retry auth if no answer arrives in time
        handler.sendEmptyMessageDelayed(SignalManager.MSG_AUTH, 3000);
        mSocket.send("auth", params, new SocketManager.EventListener() {
            @Override
            public void onSuccess(String msg, JSONObject jsonObject) throws JSONException {
                // The auth reply is dispatched under event code 2147483646 before any state
                // changes.
                dispatchEvent(2147483646, jsonObject);

                handler.removeMessages(SignalManager.MSG_AUTH);
                toast("auth success " + msg);
                // connected is set before rejoinRoom so that its joinRoom call sends at once
                // instead of being parked again.
                connected = true;
                handler.sendEmptyMessageDelayed(SignalManager.MSG_HEART_BEAT, 10000);
                rejoinRoom();

                // Each queued task is taken out of the map before it runs, so it runs once per
                // auth; ConcurrentHashMap allows removal during this iteration.
                for (String key : pendingTasks.keySet()) {
                    Runnable runnable = pendingTasks.remove(key);
                    runnable.run();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                toast("auth fail " + msg + " " + code);
                handler.removeMessages(SignalManager.MSG_AUTH);
                connected = false;
                // Only failure code 703 stops reconnecting, shows the server message and posts a
                // re-login event; other codes just mark the session unconnected.
                if (code == 703) {
                    mSocket.cancelAttemptReconnet();
                    ToastUtils.showShortToast(msg);
                    EventPoster.postReLogin();
                }
            }
        });
    }

    private void rejoinRoom() {
        // With no room provider there is no room to restore.
        if (roomProvider != null) {
            joinRoom(roomProvider.getRoomNum(), "", new SignalListener() {
                @Override
                public void onSignalSuccess(String json) {
                    setHeartBeatEnabled(true);
                }

                @Override
                public void onSignalFailure(String errorMsg) {
                    if (roomProvider != null) {
                        roomProvider.onRoomFailure(errorMsg);
                    }
                }
            });
        }
    }

    @Override
    protected void dispatchEvent(int cmd, JSONObject json) {
        super.dispatchEvent(cmd, json);
        // Command 98 also goes to ServerMessageHandler after the base dispatch.
        if (cmd == 98) {
            ServerMessageHandler.handleServerMessage(json);
        }
    }

    public void joinRoom(final String roomNum, final String channelId, final SignalListener listener) {
        Runnable runnable = () -> doJoinRoom(roomNum, channelId, listener);
        if (!connected) {
            // A fixed key means a later join made while unconnected replaces an earlier one, so
            // only the last requested room is joined after auth.
            pendingTasks.put("joinRoom", runnable);
            wakeUpSocket();
        } else {
            runnable.run();
        }
    }

    final void doJoinRoom(final String roomNum, final String channelId, final SignalListener listener) {
        // Heartbeats pause during the join; the failure path resumes them here, and rejoinRoom
        // resumes them on its own success.
        setHeartBeatEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("roomNum", roomNum);
        params.put("channelId", channelId);
        toast("join room " + params.toString());
        mSocket.send("join", params, new SocketManager.EventListener() {
            @Override
            public void onSuccess(String msg, JSONObject jsonObject) throws JSONException {
                toast("join " + msg);
                // Results are handed to dispatchToUI rather than passed to the listener straight
                // from the socket callback.
                dispatchToUI(() -> notifyJoinSuccess(roomNum, listener, msg));
            }

            @Override
            public void onFailure(String msg, int code) {
                setHeartBeatEnabled(true);
                toast("join " + msg);
                dispatchToUI(() -> notifyJoinFailure(listener, msg));
            }

            private void notifyJoinSuccess(String roomNum, SignalListener listener, String msg) {
                // If the provider points at another room, it is told with an empty failure and
                // dropped. For example, with a provider on room A and a successful join of B, A's
                // onRoomFailure("") runs and roomProvider becomes null. A null provider or the
                // same room leaves it in place.
                if (roomProvider != null && !TextUtils.equals(roomProvider.getRoomNum(), roomNum)) {
                    roomProvider.onRoomFailure("");
                    roomProvider = null;
                }
                listener.onSignalSuccess(msg);
            }

            private void notifyJoinFailure(SignalListener listener, String msg) {
                listener.onSignalFailure(msg);
            }
        });
    }

    public void leaveRoom(String roomNum, int cmdCode) {
        // Sent through send directly, so a leave is not queued behind auth.
        HashMap<String, String> params = new HashMap<>();
        params.put("roomNum", roomNum);
        toast("leaveRoom " + params.toString());
        send("leave", params);
    }

    public void changeChannel(String roomNum, long channelId, String channelName, SignalListener listener) {
        // A channel change travels as a signal event with cmdCode 1003, with the channel id and
        // name nested under cmdParams.
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomNum", roomNum);
        params.put("cmdCode", 1003);
        HashMap<String, Object> cmdParams = new HashMap<>();
        cmdParams.put("channelId", channelId);
        cmdParams.put("channelName", channelName);
        params.put("cmdParams", cmdParams);
        toast("changeChannel " + params.toString());
        send("signal", params, listener);
    }

    private void sendHeartBeat() {
        // Called on every 10-second tick; when disabled, the tick passes without sending.
        if (heartBeatEnabled) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", UserSession.getInstance().getCurrentUser().userInfo.id);
            params.put("cmdCode", 1004);
            // The room number is attached only when a provider exists, and a null or empty number
            // is sent as an empty string.
            if (roomProvider != null) {
                HashMap<String, Object> cmdParams = new HashMap<>();
                String roomNum = roomProvider.getRoomNum();
                cmdParams.put("roomNum", TextUtils.isEmpty(roomNum) ? "" : roomNum);
                params.put("cmdParams", cmdParams);
            }
            toast("heart beat send " + params.toString());
            mSocket.send("privateSignal", params, new SocketManager.EventListener() {
                @Override
                public void onSuccess(String msg, JSONObject jsonObject) throws JSONException {
                    toast("heart beat " + jsonObject.toString());
                    // Replies are dispatched as command 1004, the same code the request carries.
                    dispatchEvent(1004, jsonObject);
                }

                @Override
                public void onFailure(String msg, int code) {
                    toast("heart beat " + msg + " " + code);
                }
            });
        }
    }

    public void sendSignal(final String cmd, final Map<String, Object> params, final SignalListener listener) {
        // The default path passes queued as true through to send.
        sendSignalQueued(cmd, params, listener, true);
    }

    final void doSendSignal(String cmd, Map params, SignalListener listener, boolean queued) {
        send(cmd, params, listener, queued);
    }

    public void sendSignalQueued(final String cmd, final Map<String, Object> params, final SignalListener listener, final boolean queued) {
        Runnable runnable = () -> doSendSignal(cmd, params, listener, queued);
        if (!connected) {
            // a second task of the same command runs after the first, not in its place
            pendingTasks.merge(cmd, runnable, (first, next) -> () -> {
                first.run();
                next.run();
            });
            wakeUpSocket();
        } else {
            runnable.run();
        }
    }

    private void wakeUpSocket() {
        // Sends this event with null params; in this class it only follows the queuing of a task
        // while unconnected.
        mSocket.send("mtimeinterweakupsocket", (Map) null);
    }

    /**
     * Supplies the room number for rejoin and heartbeat and receives join failures; cleared when a
     * join of a different room succeeds.
     */
    RoomProvider roomProvider;

    public void setRoomProvider(RoomProvider roomProvider) {
        this.roomProvider = roomProvider;
    }

    /**
     * Ends this manager (logout, main screen closed): the next getInstance builds a new one for the current server.
     */
    @Override
    public void release() {
        super.release();
        heartBeatEnabled = true;
        // Queued tasks are dropped without running, and all timers are cancelled before the
        // singleton reference is cleared.
        pendingTasks.clear();
        handler.removeCallbacksAndMessages(null);
        instance = null;
    }

    public void setHeartBeatEnabled(boolean heartbeat) {
        // Enabling restarts the 10-second countdown, removing any queued tick first so that
        // repeated enabling does not stack extra ticks; disabling leaves the loop ticking.
        if (heartbeat) {
            handler.removeMessages(MSG_HEART_BEAT);
            handler.sendEmptyMessageDelayed(MSG_HEART_BEAT, 10000);
        }

        heartBeatEnabled = heartbeat;
        toast("setHeartBeatEnabled " + heartbeat);
    }

    private class SignalHandler extends Handler {

        SignalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_HEART_BEAT) {
                sendHeartBeat();
                // A heartbeat tick schedules the next one 10 s later whether or not a heartbeat
                // was sent.
                sendEmptyMessageDelayed(MSG_HEART_BEAT, 10000);
            } else if (msg.what == MSG_AUTH && !connected) {
                sendAuth();
            }
        }
    }

    /**
     * Implemented by the holder of the current room: it gives the room number used for rejoin and
     * heartbeat, and is told when a join fails or another room takes over.
     */
    public interface RoomProvider {
        String getRoomNum();
        void onRoomFailure(String msg);
    }

}
