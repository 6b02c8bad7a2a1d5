/*
 * Keeps share state in static fields shared by every caller in the process: a captured screen
 * orientation, a status code that starts at -100, and a saved Intent.
 */
package com.dravenix.lookface.ui.expressionscore;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享状态记录
 */
public class ShareState {

    /**
     * 方向值
     */
    public static int orientation;

    /**
     * 当前状态
     */
    public static int status = -100;

    /**
     * 保存的意图
     */
    public static Intent intent;

    /**
     * 记录 activity 的方向值
     */
    public static void captureOrientation(Activity activity) {
        ShareState.orientation = com.kk.taurus.playerbase.utils.PUtils.getScreenOrientation(activity);
    }

    /**
     * 检查状态是否就绪
     * @return intent 不为空且状态为 -1 时返回true, 否则返回false
     */
    public static boolean isReady() {
        // Both conditions must hold, so status -100, as at start or after reset, means not ready
        // even if an intent is stored.
        return intent != null && status == -1;
    }

    /**
     * 重置状态
     */
    public static void reset() {
        status = -100;
        intent = null;
    }
}
