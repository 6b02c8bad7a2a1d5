package com.dravenix.lookface.ui.room.create;

import android.content.Context;

import com.dravenix.lookface.util.PreferenceUtils;

/**
 * 房间锁提示弹窗状态 Helper
 */
public class RoomLockTipsHelper {

    /**
     * 判断房间锁提示弹窗是否应该显示
     *
     * @param context 上下文
     * @return true 表示应该显示弹窗，false 表示不再显示
     */
    public static boolean shouldShowLockTips(Context context) {
        // The stored flag means "don't show again", so it is inverted here. This key must match
        // the one written in markLockTipsShown.
        boolean notTipsAgain = PreferenceUtils.getBoolean("notTipsLockDialog", context);
        return !notTipsAgain;
    }

    /**
     * 记录不再显示房间锁提示弹窗
     *
     * @param context 上下文
     */
    public static void markLockTipsShown(Context context) {
        // After this write, shouldShowLockTips returns false for as long as the preference is
        // kept.
        PreferenceUtils.saveBoolean("notTipsLockDialog", true, context);
    }
}
