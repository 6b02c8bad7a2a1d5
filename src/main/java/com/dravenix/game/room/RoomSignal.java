/*
 * Keeps one socket-signal client for room play. It authenticates on each connect, sends room
 * commands on the "signal" channel as a cmdCode plus a cmdParam map, and routes server pushes
 * either to room-info listeners or to the base class's dispatchEvent. The connected flag, set by
 * the connect and disconnect callbacks, gates activation, reactivation and release. Command
 * replies go to per-call listeners or to the single enter and error listeners, and room info and
 * enter results are handed to dispatchToUI. init must run before a connect, because sendAuth reads
 * the context and user id stored there.
 */
package com.dravenix.game.room;

import android.content.Context;

import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.base.signal.DataSignalListener;
import com.dravenix.base.signal.SignalListener;
import com.dravenix.base.signal.SocketManager;
import com.dravenix.base.utils.AppUtils;
import com.dravenix.base.utils.MJsonUtils;
import com.dravenix.game.bean.GRoomBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomSignal extends AbsSignal {

    private static RoomSignal instance;
    private Context context;
    private long userId;
    private AuthListener authListener;
    /**
     * True from onConnected until onDisconnect. activeSocket, reactiveSocket and release all check
     * it.
     */
    private boolean connected;
    private ErrorListener errorListener;
    /**
     * Several listeners may register at once. notifyRoomInfo iterates over a copy of this list,
     * and release clears it.
     */
    private List<RoomInfoListener> roomInfoListeners = new ArrayList<>();
    private RoomEnterListener enterListener;

    public void init(Context context, long userId) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // Activity or other short-lived context.
        this.context = context.getApplicationContext();
        this.userId = userId;
    }

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check keeps two threads that both saw null from each creating an instance.
     */
    public static RoomSignal getInstance() {
        if (instance == null) {
            synchronized (RoomSignal.class) {
                if (instance == null) {
                    instance = new RoomSignal();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getLogTag() {
        return "GM2log";
    }

    private RoomSignal() {
        super("https://party-socket.example");
        // Registered in the constructor, so pushes are handled from the first connect onward
        // without a separate setup call.
        mSocket.on("signal", new SocketManager.EmitterListener() {
            @Override
            public void onRecive(JSONObject cmdJson) throws JSONException {
                toast(String.valueOf(cmdJson));
                // A message without cmdCode is dropped after the toast.
                if (cmdJson.has("cmdCode")) {
                    int cmdCode = cmdJson.optInt("cmdCode");
                    // cmdCode 7008 carries a room in cmdParam, which is parsed and sent to the
                    // room-info listeners. Every other code goes to dispatchEvent together with
                    // the whole message.
                    if (cmdCode == 7008) {
                        JSONObject json = cmdJson.optJSONObject("cmdParam");
                        GRoomBean room = parseRoom(json);
                        notifyRoomInfo(room);
                    } else {
                        dispatchEvent(cmdCode, cmdJson);
                    }
                }
            }
        });
    }

    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    @Override
    protected void onConnected(Object... args) {
        // The base handler runs first, then the flag is set, then auth is sent. As a result, every
        // connect and every reconnect authenticates again.
        super.onConnected(args);
        connected = true;
        sendAuth();
    }

    @Override
    protected void onDisconnect(Object... args) {
        super.onDisconnect(args);
        connected = false;
    }

    /**
     * 仅在未连接时激活
     */
    @Override
    public void activeSocket() {
        // While connected, the call never reaches the base activation, so repeated calls are
        // harmless.
        if (connected == false) {
            super.activeSocket();
        }
    }

    /**
     * 如果还保持着连接不处理，如果为非连接状态重连
     */
    @Override
    public void reactiveSocket() {
        // Same guard as activeSocket: a live connection is left untouched, and only a
        // non-connected client is reconnected.
        if (connected == false) {
            super.reactiveSocket();
        }
    }

    @Override
    public void deactiveSocket() {
        super.deactiveSocket();
    }

    private Map<String, Object> createParams() {
        // Each call returns a new map, so the outer signal map and its nested cmdParam map never
        // share entries.
        Map<String, Object> params = new HashMap<>();
        return params;
    }

    private void sendAuth() {
        // The auth payload holds the user id from init, the first cookie as token, the device id,
        // the app version and a fixed source of 2.
        Map<String, Object> params = createParams();
        params.put("userId", userId);
        params.put("token", getToken());
        params.put("udid", AppUtils.getDeviceId(context));
        params.put("source", 2);
        params.put("version", AppUtils.getAppVersion(context));
        send("auth", params, new SignalListener() {
            @Override
            public void onSignalSuccess(String message) {
                // The auth listener gets an empty message on success and showMsg on failure.
                // dispatchEvent then receives one fixed code for success and a different one for
                // failure, with no payload, so event subscribers also learn the result.
                if (authListener != null) {
                    authListener.onAuthResult(true, "");
                }
                dispatchEvent(2147483646, null);
            }

            @Override
            public void onSignalFailure(String showMsg) {
                if (authListener != null) {
                    authListener.onAuthResult(false, showMsg);
                }
                dispatchEvent(2147483645, null);
            }
        });
    }

    @Override
    public void release() {
        // The base release runs only while connected, but identity and listeners are cleared
        // either way. After release, userId is 0, so init must run again or the next auth sends
        // user id 0.
        if (connected) {
            super.release();
        }
        context = null;
        userId = 0;
        authListener = null;
        errorListener = null;
        roomInfoListeners.clear();
        enterListener = null;
    }

    /**
     * Uses the first cookie's string form as the token. A null or empty cookie list gives "".
     */
    private String getToken() {
        NetworkManager nm = NetworkManager.getInstance();
        if (nm.mCookieJarManager.getCookies() == null || nm.mCookieJarManager.getCookies().isEmpty()) {
            return "";
        }
        return nm.mCookieJarManager.getCookies().get(0).toString();
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * cmdCode 6010, with both rank ids in cmdParam. Success is ignored, and only a failure message
     * reaches errorListener.
     */
    public void sendRankUpdate(long gameRankId, long userRankId) {
        Map<String, Object> signalData = createParams();
        signalData.put("cmdCode", 6010);
        Map<String, Object> params = createParams();
        params.put("gameRankId", gameRankId);
        params.put("userRankId", userRankId);
        signalData.put("cmdParam", params);
        send("signal", signalData, new SignalListener() {
            @Override
            public void onSignalSuccess(String message) {

            }

            @Override
            public void onSignalFailure(String message) {
                if (errorListener != null) {
                    errorListener.onError(message);
                }
            }
        });
    }

    /**
     * Fire-and-forget: send is called without a listener, so callers never learn whether the
     * answer arrived.
     */
    public void sendAnswer(String roomId, long sceneId, long questionId, String answer) {
        Map<String, Object> signalData = createParams();
        signalData.put("cmdCode", 6011);
        Map<String, Object> params = createParams();
        // cmdParam is stored before it is filled. This works because the map is held by reference
        // and is complete before send runs.
        signalData.put("cmdParam", params);
        params.put("roomId", roomId);
        params.put("sceneId", sceneId);
        params.put("questionId", questionId);
        params.put("option", answer);
        send("signal", signalData);
    }

    /**
     * cmdCode 6013, fire-and-forget, with roomId and sceneId in cmdParam.
     */
    public void sendSceneReady(String roomId, long sceneId) {
        Map<String, Object> signalData = createParams();
        signalData.put("cmdCode", 6013);
        Map<String, Object> params = createParams();
        signalData.put("cmdParam", params);
        params.put("roomId", roomId);
        params.put("sceneId", sceneId);
        send("signal", signalData);
    }

    /**
     * 房间重连消息
     *
     * @param roomId 房间id
     */
    public void reconnectRoom(String roomId) {
        Map<String, Object> signalData = createParams();
        signalData.put("cmdCode", 6014);
        Map<String, Object> params = createParams();
        signalData.put("cmdParam", params);
        params.put("roomId", roomId);
        params.put("reConn", 1);
        // The reply's data decides the outcome. With no data the result is a reconnect failure;
        // with exist false or absent it is room-not-found; otherwise the room is parsed and handed
        // to the enter listener.
        send("signal", signalData, new DataSignalListener() {
            @Override
            public void onSignalSuccess(String message, JSONObject json) {
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    notifyError("重连失败");
                } else {
                    // A missing exist counts as false here. GameSignal.sendReconnect instead
                    // defaults it to true.
                    boolean exist = data.optBoolean("exist", false);
                    if (!exist) {
                        notifyError("房间不存在");
                    } else {
                        JSONObject roomJson = data.optJSONObject("room");
                        GRoomBean room = parseRoom(roomJson);
                        notifyRoomEnter(room);
                    }
                }

            }

            @Override
            public void onSignalFailure(String showMsg) {
                notifyError(showMsg);
            }
        }, false);
    }

    private void notifyError(final String showMsg) {
        // enterListener is read inside the runnable, so whichever listener is set when it runs
        // hears the error. If it is null by then, the error is dropped.
        dispatchToUI(new Runnable() {
            @Override
            public void run() {
                if (enterListener != null) {
                    enterListener.onEnterError(showMsg);
                }
            }
        });
    }

    private void notifyRoomEnter(final GRoomBean room) {
        // Like notifyError, this reads enterListener at run time and skips the call when no
        // listener is set.
        dispatchToUI(new Runnable() {
            @Override
            public void run() {
                if (enterListener != null) {
                    enterListener.onEnterRoom(room);
                }
            }
        });
    }

    /**
     * 邀请消息
     *
     * @param inviteId 邀请码
     */
    public void sendInvite(String inviteId, long inviterUserId) {
        Map<String, Object> signalData = createParams();
        signalData.put("cmdCode", 6012);
        Map<String, Object> params = createParams();
        signalData.put("cmdParam", params);
        params.put("inviteId", inviteId); //邀请码
        // inviterUserId is sent only when it is positive, so 0 or a negative value omits the key
        // entirely.
        if (inviterUserId > 0) {
            params.put("inviterUserId", inviterUserId); //邀请人id
        }
        send("signal", signalData);
    }

    /**
     * 当收到邀请码信息时，将邀请码发送给服务器，获取房间信息
     *
     * @param inviterId 邀请人
     * @param inviteId  邀请码
     */
    public void joinRoomByInvite(String inviterId, String inviteId, final InviteListener listener) {
        Map<String, Object> signalData = createParams();
        signalData.put("cmdCode", 6015);
        Map<String, Object> params = createParams();
        signalData.put("cmdParam", params);
        params.put("inviterId", inviterId);
        params.put("inviteId", inviteId);
        send("signal", signalData, new DataSignalListener() {
            @Override
            public void onSignalSuccess(String message, JSONObject json) {
                super.onSignalSuccess(message, json);
                // A reply without data, or with data lacking roomId, yields "", and that empty
                // roomId is still passed to onInviteAccepted.
                String roomId = json.optJSONObject("data") == null ? "" : json.optJSONObject("data").optString("roomId", "");
                if (listener != null) {
                    listener.onInviteAccepted(roomId);
                }
            }

            @Override
            public void onSignalFailure(String showMsg) {
                if (listener != null) {
                    listener.onInviteFailed(showMsg);
                }
            }
        });
    }

    /**
     * 请求开始游戏
     *
     * @param roomId 房间id
     */
    public void requestStartGame(String roomId, final ActionListener listener) {
        Map<String, Object> signalData = createParams();
        signalData.put("cmdCode", 6016);
        Map<String, Object> params = createParams();
        signalData.put("cmdParam", params);
        params.put("roomId", roomId);
        // Both outcomes use the same callback. Success passes the server's message with true, and
        // failure passes showMsg with false.
        send("signal", signalData, new SignalListener() {
            @Override
            public void onSignalSuccess(String message) {
                if (listener != null) {
                    listener.onActionResult(true, message);
                }
            }

            @Override
            public void onSignalFailure(String showMsg) {
                if (listener != null) {
                    listener.onActionResult(false, showMsg);
                }
            }
        });
    }

    /**
     * 回复同意或拒绝
     *
     * @param agree  true同意，false拒绝
     * @param roomId 房间id
     */
    public void sendAgreeReply(boolean agree, String roomId, final CallbackListener callback) {
        Map<String, Object> signalData = createParams();
        signalData.put("cmdCode", 6017);
        Map<String, Object> params = createParams();
        signalData.put("cmdParam", params);
        params.put("roomId", roomId);
        // The boolean goes out as 1 for agree and 0 for refuse under isAgree.
        params.put("isAgree", agree ? 1 : 0);
        send("signal", signalData, new SignalListener() {
            @Override
            public void onSignalSuccess(String message) {
                if (callback != null) {
                    callback.onCallbackResult(true, message);
                }
            }

            @Override
            public void onSignalFailure(String showMsg) {
                if (callback != null) {
                    callback.onCallbackResult(false, showMsg);
                }
            }
        });
    }

    /**
     * 设置进入房间的回调
     */
    public void setEnterListener(RoomEnterListener listener) {
        this.enterListener = listener;
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice per push.
     * removeRoomInfoListener drops only the first matching entry.
     */
    public void addRoomInfoListener(RoomInfoListener roomInfoListener) {
        roomInfoListeners.add(roomInfoListener);
    }

    public void removeRoomInfoListener(RoomInfoListener roomInfoListener) {
        roomInfoListeners.remove(roomInfoListener);
    }

    private GRoomBean parseRoom(JSONObject json) {
        // Round-trips through a string for MJsonUtils. The caller must pass a non-null object,
        // because toString is called on it.
        return MJsonUtils.parseString(json.toString(), GRoomBean.class);
    }

    /**
     * Iterates a copy of the list taken when the runnable runs and skips null entries. Adding or
     * removing a listener from inside onRoomInfo takes effect from the next notification.
     */
    private void notifyRoomInfo(final GRoomBean room) {
        dispatchToUI(new Runnable() {
            @Override
            public void run() {
                for (RoomInfoListener listener : new ArrayList<RoomInfoListener>(roomInfoListeners)) {
                    if (listener != null) {
                        listener.onRoomInfo(room);
                    }
                }
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Receives reconnectRoom results only, delivered through notifyRoomEnter and notifyError.
     */
    public interface RoomEnterListener {
        void onEnterRoom(GRoomBean room);

        void onEnterError(String showMsg);
    }

    /**
     * Called once per auth attempt, which happens on every connect.
     */
    public interface AuthListener {
        void onAuthResult(boolean success, String showMsg);
    }

    public interface ActionListener {
        void onActionResult(boolean success, String showMsg);
    }

    public interface CallbackListener {
        void onCallbackResult(boolean success, String showMsg);
    }

    public interface RoomInfoListener {
        void onRoomInfo(GRoomBean room);
    }

    /**
     * Receives joinRoomByInvite results; the listener is passed per call rather than stored.
     */
    public interface InviteListener {
        void onInviteAccepted(String roomId);

        void onInviteFailed(String showMsg);
    }

    /**
     * Used only for sendRankUpdate failures.
     */
    public interface ErrorListener {
        void onError(String showMsg);
    }
}
