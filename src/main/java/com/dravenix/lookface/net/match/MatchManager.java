package com.dravenix.lookface.net.match;

import com.dravenix.base.signal.AbsSignal;
import com.dravenix.lookface.signal.SignalManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Matching over the signal socket: asks the server to pair the user with another user of the
 * channel. The server answers with a pushed signal to its listeners: 1000 matched (cmdParams.roomNum
 * is the room both users go to), 1001 no match.
 */
public class MatchManager {

    /** Start matching; the server's match answer comes back under the same code. */
    private static final int CMD_MATCH = 1000;
    /** Stop matching. */
    private static final int CMD_CANCEL = 1002;

    private static MatchManager instance;

    private MatchManager() {
    }

    public static MatchManager getInstance() {
        if (instance == null) {
            instance = new MatchManager();
        }
        return instance;
    }

    public void addListener(AbsSignal.EventListener listener) {
        SignalManager.getInstance().registerEvent(listener);
    }

    public void removeListener(AbsSignal.EventListener listener) {
        SignalManager.getInstance().unregisterEvent(listener);
    }

    public void startMatch(String channelId) {
        send(CMD_MATCH, channelId);
    }

    public void cancelMatch() {
        send(CMD_CANCEL, "");
    }

    private static void send(int cmdCode, String channelId) {
        Map<String, Object> cmdParams = new HashMap<>();
        cmdParams.put("channelId", channelId == null ? "" : channelId);
        Map<String, Object> params = new HashMap<>();
        params.put("cmdCode", cmdCode);
        params.put("cmdParams", cmdParams);
        SignalManager.getInstance().sendSignal("signal", params, null);
    }
}
