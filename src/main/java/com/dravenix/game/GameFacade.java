package com.dravenix.game;

import android.content.Context;

import com.dravenix.game.activity.GameActivity;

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
        GameActivity.startWithInvite(context, inviteUserId, inviteId);
    }

    public static void openMainActivity(Context context, String entryModuleId, String way) {
        GameActivity.start(context, true);
    }

    /**
     * Reads the static flag, so it reflects enable() and reset() on any instance.
     */
    public static boolean isStatisticEnabled() {
        return StatisticManager.enabled;
    }
}
