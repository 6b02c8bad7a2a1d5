package com.dravenix.game;

import android.content.Context;

import com.dravenix.game.activity.GameActivity;
import com.dravenix.game.room.RoomSignal;

public class GameFacade {

    /**
     * A null context is reported to the callback as page event -1 with a text reason, and nothing
     * is started. Without a callback it returns silently.
     */
    public static void startGame(Context context, int themeType, long invitedId, String headImage, String nickName, StatisticCallback callback, String inviteUserId, String inviteId, String headTail) {
        if (context == null) {
            if (callback != null) {
                callback.onPageEvent(-1, "context == null");
            }
            return;
        }
        StatisticManager.getInstance().setCallback(callback);
        // the player as the older game screens read it: id, name, avatar, and their room socket's user
        StatisticManager.getInstance().setDuration(invitedId);
        StatisticManager.getInstance().setPageName(headImage);
        StatisticManager.getInstance().setRefPage(nickName);
        RoomSignal.getInstance().init(context, invitedId);
        // the app hands the inviter's id in the last place (the link's "inviteruserid")
        GameActivity.startWithInvite(context, inviteUserId == null ? headTail : inviteUserId, inviteId);
    }

    public static void openMainActivity(Context context, String entryModuleId, String way) {
        // the link's invite id and inviter's id
        GameActivity.startWithInvite(context, way, entryModuleId);
    }

    /**
     * Reads the static flag, so it reflects enable() and reset() on any instance.
     */
    public static boolean isStatisticEnabled() {
        return StatisticManager.enabled;
    }
}
