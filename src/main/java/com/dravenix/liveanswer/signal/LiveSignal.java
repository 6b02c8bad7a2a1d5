/*
 * Base for the live-room socket connections. After each connection it authenticates the logged-in
 * user and reports the outcome through dispatchEvent. It also offers join and leave requests keyed
 * by room number. Subclasses pass their endpoint to the constructor and register their own
 * incoming events on mSocket. Debug toasts are turned off at construction.
 */
package com.dravenix.liveanswer.signal;

import com.dravenix.base.signal.AbsSignal;
import com.dravenix.base.signal.SignalListener;
import com.dravenix.base.signal.SocketManager;
import com.dravenix.lookface.user.NetworkHelper;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播socket封装
 */
public abstract class LiveSignal extends AbsSignal {

    LiveSignal(String url) {
        super(url);
        setToastEnabled(false);
    }

    @Override
    protected void onConnected(Object... args) {
        super.onConnected(args);
        // Authentication runs on every connect, including reconnects, so each new connection is
        // authenticated before room requests are made.
        sendAuth();
    }

    private void sendAuth() {
        // With no logged-in user, further reconnect attempts are cancelled and no auth request is
        // sent.
        if (!UserSession.isLoggedIn()) {
            mSocket.cancelAttemptReconnet();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Only the first cookie is sent as the token. With no cookies the token key is left out
        // and the request is still sent.
        if (NetworkHelper.getCookies().size() > 0) {
            map.put("token", NetworkHelper.getCookies().get(0).toString());
        }
        map.put("clientId", CommonUtils.getUdid());
        // The current coordinates held by NetworkHelper are sent as strings.
        map.put("latitude", String.valueOf(NetworkHelper.latitude));
        map.put("longitude", String.valueOf(NetworkHelper.longitude));
        // the session token stays out of the debug output
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("token");
        toast("auth request " + logMap.toString());
        mSocket.send("auth", map, new SocketManager.EventListener() {
            @Override
            public void onSuccess(String ack, JSONObject data) throws JSONException {
                // auth succeeded event
                dispatchEvent(2147483646, data);
                toast("auth suc " + ack);
            }

            @Override
            public void onFailure(String msg, int code) {
                // Failure details are wrapped as showMsg and code so listeners receive a
                // JSONObject on both paths. If a put throws, the stack trace is printed and the
                // event still fires with whatever was set.
                JSONObject result = new JSONObject();
                try {
                    result.put("showMsg", msg);
                    result.put("code", code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // auth failed event
                dispatchEvent(2147483645, result);
                toast("auth fail " + msg + " " + code);
            }
        });
    }

    public void joinRoom(String liveId, SignalListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("roomNum", liveId);
        toast("join room " + map.toString());
        // The join acknowledgement goes to the caller's listener; leaveRoom sends its request
        // without one.
        send("join", map, listener);
    }

    public void leaveRoom(String liveId) {
        Map<String, Object> map = new HashMap<>();
        map.put("roomNum", liveId);
        toast("leaveRoom " + map.toString());
        send("leave", map);
    }

}
