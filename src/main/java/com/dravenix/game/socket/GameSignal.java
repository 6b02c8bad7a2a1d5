/*
 * Keeps a second socket-signal client for the game. Each connect sends a login built from the
 * current user session. Game commands are Gson-serialized beans holding a cmdCode and cmdParam,
 * converted to JSONObject and sent on the "signal" channel. Fire-and-forget commands go through
 * sendMessage, while login, play-again, again-agree, invite-confirm and reconnect attach reply
 * handlers that treat code 1 as success and report to one stored listener per kind. Listeners are
 * plain fields read when a reply arrives, so the latest setter wins. Incoming "signal" pushes are
 * passed to dealCmdCode.
 */
package com.dravenix.game.socket;

import com.google.gson.Gson;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.base.signal.SocketManager;
import com.dravenix.game.bean.GameAgainAgreeSocketBean;
import com.dravenix.game.bean.GameAgainSocketBean;
import com.dravenix.game.bean.GameInvitedConfirmSocketBean;
import com.dravenix.game.bean.GameInvitedSocketBean;
import com.dravenix.game.bean.GameLoginSocketBean;
import com.dravenix.game.bean.GameMatchSocketBean;
import com.dravenix.game.bean.GameResourcePrepareCompleteSocketBean;
import com.dravenix.game.bean.GameRoomBean;
import com.dravenix.game.bean.GameRoomReConnectSocketBean;
import com.dravenix.game.bean.GameSubmitAnswerSocketBean;
import com.dravenix.lookface.user.NetworkHelper;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSignal extends AbsSignal {
    private static GameSignal instance;

    private GameSignal() {
        super("https://party-socket.example");
        // Toasts are switched off in the constructor, before the socket listener exists, so the
        // setting holds from the first message.
        setToastEnabled(false);
        registerSocketListener();
    }

    public static GameSignal getInstance() {
        // Created on the first call; every later call returns the same instance.
        if (instance == null) {
            instance = new GameSignal();
        }
        return instance;
    }

    /**
     * Holds one listener per reply kind, and setting a new one replaces the old. release clears
     * loginListener and roomListener only.
     */
    private StatusListener loginListener;
    private RoomListener roomListener;
    private InviteListener inviteListener;
    private StatusListener againListener;
    private StatusListener againAgreeListener;

    public void setLoginListener(StatusListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setInviteListener(InviteListener listener) {
        inviteListener = listener;
    }

    public void setAgainListener(StatusListener listener) {
        this.againListener = listener;
    }

    public void setAgainAgreeListener(StatusListener listener) {
        this.againAgreeListener = listener;
    }

    public void setRoomListener(RoomListener roomListener) {
        this.roomListener = roomListener;
    }

    @Override
    protected void onConnected(Object... args) {
        super.onConnected(args);
        // Login is sent again on every connect, after the base handler has run.
        sendLogin();
    }

    @Override
    protected void onDisconnect(Object... args) {
        super.onDisconnect(args);
    }

    @Override
    protected String getLogTag() {
        return "GusessSignal";
    }

    private void registerSocketListener() {
        mSocket.on("signal", new SocketManager.EmitterListener() {
            @Override
            public void onRecive(JSONObject msg) throws JSONException {
                dealCmdCode(msg);
            }
        });
    }

    /**
     * 验证登陆
     */
    private void sendLogin() {
        // The login carries source 2, a fixed version string, the device udid and the current
        // user's id.
        GameLoginSocketBean.Login login = new GameLoginSocketBean.Login();
        login.setSource(2);
        login.setVersion("1.2.0");
        login.setUdid(CommonUtils.getUdid());
        // Requires a logged-in user, because getCurrentUser().userInfo is dereferenced directly.
        login.setUserId(UserSession.getInstance().getCurrentUser().userInfo.id);
        // The token is the first cookie's string form. With no cookies, the token is left unset.
        if (NetworkHelper.getCookies().size() > 0) {
            login.setToken(NetworkHelper.getCookies().get(0).toString());
        }
        Gson gson = new Gson();
        String jsonStr = gson.toJson(login);
        JSONObject json = null;
        // If Gson's output fails to parse, json stays null and null is passed to send.
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.send("auth", json, new SocketManager.EventListener() {
            @Override
            public void onSuccess(String message, JSONObject json) throws JSONException {
                // Code 1 means success. Any other code passes showMsg to onFailure, and showMsg
                // is read only when a listener is set. A null reply reports nothing, and a
                // transport failure passes its own message.
                int code;
                String showMsg;
                if (json != null) {
                    code = json.getInt("code");
                    if (code == 1) {
                        if (loginListener != null) {
                            loginListener.onSuccess();
                        }
                    } else {
                        if (loginListener != null) {
                            showMsg = json.getString("showMsg");
                            loginListener.onFailure(showMsg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                if (loginListener != null) {
                    loginListener.onFailure(message);
                }
            }
        });
    }

    /**
     * 游戏开始的匹配请求
     */
    public void sendMatch(GameMatchSocketBean.GameMatch gameMatch) {
        // A null argument sends nothing. Otherwise it is wrapped with cmdCode 6002 and sent
        // through sendMessage with no reply handler.
        if (gameMatch != null) {
            GameMatchSocketBean bean = new GameMatchSocketBean();
            bean.setCmdCode(6002);
            bean.setCmdParam(gameMatch);
            sendMessage(bean);
        }
    }

    /**
     * 游戏资源就绪消息
     */
    public void sendResourceReady(GameResourcePrepareCompleteSocketBean.GameResPrePareComplete gameResPrePareComplete) {
        // cmdCode 6003, fire-and-forget; a null argument sends nothing.
        if (gameResPrePareComplete != null) {
            GameResourcePrepareCompleteSocketBean bean = new GameResourcePrepareCompleteSocketBean();
            bean.setCmdCode(6003);
            bean.setCmdParam(gameResPrePareComplete);
            sendMessage(bean);
        }

    }

    /**
     * 提交答案
     */

    public void sendSubmitAnswer(GameSubmitAnswerSocketBean.GameSubmitAnswer gameSubmitAnswer) {
        // cmdCode 6004, fire-and-forget; a null argument sends nothing.
        if (gameSubmitAnswer != null) {
            GameSubmitAnswerSocketBean bean = new GameSubmitAnswerSocketBean();
            bean.setCmdParam(gameSubmitAnswer);
            bean.setCmdCode(6004);
            sendMessage(bean);
        }
    }

    /**
     * cmdCode 6008. The reply goes to againListener: code 1 calls onSuccess, and other codes pass
     * showMsg. A transport failure passes its own message.
     */
    public void sendAgain(GameAgainSocketBean.GameAgainBean bean) {
        if (bean != null) {
            GameAgainSocketBean again = new GameAgainSocketBean();
            again.setCmdParam(bean);
            again.setCmdCode(6008);
            JSONObject json = null;
            try {
                // Serialized directly rather than through sendMessage, because this command needs
                // a reply handler.
                json = new JSONObject(new Gson().toJson(again));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSocket.send("signal", json, new SocketManager.EventListener() {
                @Override
                public void onSuccess(String message, JSONObject json) throws JSONException {
                    int code;
                    String showMsg;
                    if (json != null) {
                        code = json.getInt("code");
                        if (code == 1) {
                            if (againListener != null) {
                                againListener.onSuccess();
                            }
                        } else {
                            if (againListener != null) {
                                showMsg = json.getString("showMsg");
                                againListener.onFailure(showMsg);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String message, int code) {
                    if (againListener != null) {
                        againListener.onFailure(message);
                    }
                }
            });
        }
    }

    /**
     * cmdCode 6009, handled the same way as sendAgain, but the result goes to againAgreeListener.
     */
    public void sendAgainAgree(GameAgainAgreeSocketBean.GameAgainAgreeBean bean) {
        if (bean != null) {
            GameAgainAgreeSocketBean agree = new GameAgainAgreeSocketBean();
            agree.setCmdParam(bean);
            agree.setCmdCode(6009);
            JSONObject json = null;
            try {
                json = new JSONObject(new Gson().toJson(agree));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSocket.send("signal", json, new SocketManager.EventListener() {
                @Override
                public void onSuccess(String message, JSONObject json) throws JSONException {
                    int code;
                    String showMsg;
                    if (json != null) {
                        // A reply without code makes getInt throw, and the throws clause carries
                        // that JSONException out of onSuccess before any listener is called.
                        code = json.getInt("code");
                        if (code == 1) {
                            if (againAgreeListener != null) {
                                againAgreeListener.onSuccess();
                            }
                        } else {
                            if (againAgreeListener != null) {
                                showMsg = json.getString("showMsg");
                                againAgreeListener.onFailure(showMsg);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String message, int code) {
                    if (againAgreeListener != null) {
                        againAgreeListener.onFailure(message);
                    }
                }
            });

        }
    }

    /**
     * cmdCode 6006, fire-and-forget. Any reply to it goes unheard here, and inviteListener is used
     * only by sendInviteConfirm.
     */
    public void sendInvite(final GameInvitedSocketBean.InvitedBean bean) {
        if (bean != null) {
            GameInvitedSocketBean bean1 = new GameInvitedSocketBean();
            bean1.setCmdParam(bean);
            bean1.setCmdCode(6006);
            sendMessage(bean1);
        }
    }

    /**
     * cmdCode 6007. On code 1, data.roomId goes to onInviteAccepted; any other code passes showMsg
     * to onInviteFailed.
     */
    public void sendInviteConfirm(final GameInvitedConfirmSocketBean.InvitedConfirmBean bean) {
        if (bean != null) {
            GameInvitedConfirmSocketBean bean1 = new GameInvitedConfirmSocketBean();
            bean1.setCmdCode(6007);
            bean1.setCmdParam(bean);
            JSONObject json = null;
            try {
                json = new JSONObject(new Gson().toJson(bean1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSocket.send("signal", json, new SocketManager.EventListener() {
                @Override
                public void onSuccess(String message, JSONObject json) throws JSONException {
                    if (json != null) {
                        int code = json.getInt("code");
                        // showMsg is read for every reply, success included, and is empty when
                        // the reply carries none.
                        String showMig = json.optString("showMsg");
                        if (code == 1) {
                            // A code-1 reply that lacks data or roomId throws JSONException out of
                            // onSuccess, so no listener hears about it.
                            JSONObject sData = json.getJSONObject("data");
                            if (sData != null) {
                                String roomId = sData.getString("roomId");
                                if (inviteListener != null) {
                                    inviteListener.onInviteAccepted(roomId);
                                }
                            }
                        } else {
                            if (inviteListener != null) {
                                inviteListener.onInviteFailed(showMig);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String message, int code) {
                    if (inviteListener != null) {
                        inviteListener.onInviteFailed(message);
                    }
                }
            });
        }
    }


    /**
     * 重连
     */
    public void sendReconnect(GameRoomReConnectSocketBean.GameRoomReconnect gameRoomReconnect) {
        if (gameRoomReconnect != null) {
            GameRoomReConnectSocketBean bean = new GameRoomReConnectSocketBean();
            // cmdCode 6005. On code 1, the room is parsed and loaded; any other code, or a
            // transport failure, goes to onRoomError.
            bean.setCmdCode(6005);
            bean.setCmdParam(gameRoomReconnect);
            JSONObject json = null;
            String jsonStr = new Gson().toJson(bean);
            try {
                json = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSocket.send("signal", json, new SocketManager.EventListener() {
                @Override
                public void onSuccess(String message, JSONObject json) throws JSONException {
                    if (json != null) {
                        int code = json.getInt("code");
                        if (code == 1) {
                            JSONObject data = json.getJSONObject("data");
                            if (data != null) {
                                // exist defaults to true here, so a code-1 reply without the key
                                // is treated as an existing room and its room object is parsed.
                                boolean exits = data.optBoolean("exist", true);
                                if (exits) {
                                    // A missing room object throws JSONException. Otherwise Gson
                                    // maps the room to GameRoomBean before onRoomLoaded is called.
                                    JSONObject sRoom = data.getJSONObject("room");
                                    GameRoomBean room = new Gson().fromJson(sRoom.toString(),GameRoomBean.class);
                                    if (roomListener != null) {
                                        roomListener.onRoomLoaded(room);
                                    }
                                } else {
                                    if (roomListener != null) {
                                        roomListener.onRoomError("房间不存在");
                                    }
                                }
                            }
                        } else {
                            // Any code other than 1 produces a fixed reconnect-failed message, and
                            // the server's showMsg is not used.
                            if (roomListener != null) {
                                roomListener.onRoomError("重连失败");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String message, int code) {
                    if (roomListener != null) {
                        roomListener.onRoomError(message);
                    }
                }
            });
        }
    }

    /**
     * Shared path for the fire-and-forget commands: serialize with Gson, convert to JSONObject and
     * emit on "signal" with no reply handler. A null object sends nothing.
     */
    private void sendMessage(Object obj) {
        if (obj != null) {
            JSONObject json = null;
            String jsonStr = new Gson().toJson(obj);
            try {
                json = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSocket.send("signal", json);
        }
    }

    @Override
    public void release() {
        // The base release runs unconditionally, unlike RoomSignal, which checks its connected
        // flag first.
        super.release();
        this.loginListener = null;
        this.roomListener = null;
    }

    /**
     * onFailure receives either the server's showMsg or a transport failure message.
     */
    public interface StatusListener {
        void onSuccess();

        void onFailure(String error);
    }

    /**
     * Receives sendReconnect results only.
     */
    public interface RoomListener {
        void onRoomLoaded(GameRoomBean room);

        void onRoomError(String info);
    }

    /**
     * Receives sendInviteConfirm results only.
     */
    public interface InviteListener {

        void onInviteAccepted(String roomId);

        void onInviteFailed(String error);
    }
}
