/*
 * Sizing helpers for the player view, plus a check for the foreground activity. createVideoSize
 * fills the cached screen dimensions on first use, then fits the video to the screen width.
 * getAspectRatio returns FIT_PARENT both for null info and through getAspectRatioForSize.
 * isTopActivity compares a class name with the top activity of the most recent running task.
 */
package com.dravenix.lookface.ui.player;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.kk.taurus.playerbase.setting.AspectRatio;
import com.dravenix.lookface.ui.player.bean.VideoRecommendBean;
import com.dravenix.player.core.DisplayUtil;

import java.util.List;

public class PlayerUtils {

    public static class VideoSize {
        public int width;
        public int height;
    }

    /**
     * Screen size cached in static fields by initScreenSize; listHeight is derived from
     * screenHeight at 70 percent.
     */
    static int screenHeight;
    static int screenWidth;
    static int listHeight;

    public static VideoSize createVideoSize(Context context, int videoWidth, int videoHeight) {
        initScreenSize(context);
        VideoSize videoSize = new VideoSize();
        // Zero dimensions fall back to 640 by 360, which keeps the ratio below finite and nonzero.
        if (videoWidth == 0) {
            videoWidth = 640;
        }
        if (videoHeight == 0) {
            videoHeight = 360;
        }
        float videoRatio = (float) videoWidth / videoHeight;  //视频宽高比
        //按照屏幕宽度缩小
        videoSize.width = screenWidth;
        // Landscape or square: the width is the screen width and the height is scaled by the
        // ratio, e.g. screen width 1080 and a 1920x1080 video give a ratio of about 1.78 and a
        // height of 607.
        if (videoRatio >= 1) {
            //视频宽高比不小于1，确定高度
            videoSize.height = (int) (screenWidth / videoRatio);
        } else {
            //视频宽高比小于1，确定高度
            videoSize.width = screenWidth;
            // For ratios below 1 the height is set to the screen width, giving a square box, e.g.
            // 1080x1080 on a 1080-wide screen whatever the video's shape.
            videoSize.height = (int) (screenWidth);
        }
        Log.d("PUtils", "width = " + videoSize.width + " height = " + videoSize.height);
        return videoSize;
    }

    public static AspectRatio getAspectRatio(Context context, VideoRecommendBean.VideoInfo videoInfo) {
        if (null==videoInfo) {
            return AspectRatio.AspectRatio_FIT_PARENT;
        }
        return getAspectRatioForSize(context, videoInfo.getWidth(), videoInfo.getHeight());
    }

    public static AspectRatio getAspectRatioForSize(Context context, int videoWidth, int videoHeight) {

        return AspectRatio.AspectRatio_FIT_PARENT;
    }
    
    private static void initScreenSize(Context context) {
        // Runs only while either value is not positive, so once both are set, later calls reuse
        // the first measurements even if the screen size changes.
        if (screenWidth <= 0 || screenHeight <= 0) {
            screenWidth = DisplayUtil.getScreenWidth(context);
            screenHeight = DisplayUtil.getScreenHeight(context);
            listHeight = (int) ((float) screenHeight * 0.7f);
        }
    }

    public static boolean isTopActivity(Context context, String castName) {
        boolean isTop = false;
        // A null context or an empty class name skips the lookup and returns false.
        if (context != null && !TextUtils.isEmpty(castName)) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) asks only for the most recent task, and its top activity's class
            // name must equal castName exactly.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (list != null && list.size() > 0) {
                isTop = castName.equals(list.get(0).topActivity.getClassName());
            }
        }
        return isTop;
    }
}
