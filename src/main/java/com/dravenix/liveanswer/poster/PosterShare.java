/*
 * Builds a share poster for the current user and sends it to a social platform. sharePoster
 * cancels any poster task that is still running, starts a new PosterTask with the user's avatar
 * and nickname, and holds that task only through a static weak reference. When the poster is
 * saved, the callback maps the platform number to a SharePlatform and calls ShareHelper. The
 * result goes back to the caller's listener, or, when there is none, to ShareHelper's own result
 * display. Invite posters use type 0 and win posters use type 1.
 */
package com.dravenix.liveanswer.poster;

import android.content.Context;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.lookface.R;
import com.dravenix.lookface.share.ShareHelper;
import com.dravenix.lookface.share.bean.ShareBean;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.user.UserSession;

import java.lang.ref.WeakReference;

public class PosterShare {
    /**
     * A weak reference, so a finished task can be collected; only the latest task started by
     * sharePoster can be cancelled through it.
     */
    private static WeakReference<PosterTask> currentTask;

    /**
     * 生成海报，用于分享邀约好友和分享获胜
     */
    public static PosterTask createPosterTask(Context context, int type, String content, final PosterCallback callback) {
        PosterInfo info = new PosterInfo();
        info.type = type;
        info.content = content;

        UserBean user = UserSession.getInstance().getCurrentUser();
        // With no user, the avatar URL and nickname stay null, so the poster gets the default
        // avatar and no name.
        if (user != null && user.userInfo != null) {
            info.avatarUrl = user.userInfo.avatarUrlPic;
            info.nickname = user.userInfo.nickname;
        }
        PosterTask task = new PosterTask(context) {
            // AsyncTask delivers this on the main thread and skips it for a cancelled task, so a
            // superseded poster never reaches the callback.
            @Override
            protected void onPostExecute(PosterResult posterResult) {
                onResult(posterResult);
            }

            protected void onResult(PosterResult posterResult) {
                super.onPostExecute(posterResult);
                if (callback != null) {
                    callback.onPosterCreated(posterResult);
                }
            }
        };
        // The task is returned so that callers can cancel it later.
        task.execute(info);
        return task;
    }

    /**
     * 分享邀约好友
     */
    public static void shareInvite(Context context, String content, int platform) {
        // A null listener makes the share report through ShareHelper's own result display.
        shareInvite(context, content, platform, null);
    }

    /**
     * 分享获胜
     */
    public static void shareWin(Context context, String content, int platform) {
        shareWin(context, content, platform, null);
    }

    /**
     * 分享邀约好友
     */
    public static void shareInvite(Context context, String content, int platform, ShareListener listener) {
        // Type 0 selects the invite template in PosterTask.
        sharePoster(context, content, 0, platform, listener);
    }

    /**
     * 分享获胜
     */
    public static void shareWin(Context context, String content, int platform, ShareListener listener) {
        // Type 1 selects the win template in PosterTask.
        sharePoster(context, content, 1, platform, listener);
    }

    /**
     * 分享海报
     */
    public static void sharePoster(Context context, String content, int type, final int platform, final ShareListener listener) {
        // Cancelling first means that two quick shares post only once; the older task's callback
        // then never fires.
        cancelPendingTask();
        // The application context outlives the calling screen, so the callbacks keep no Activity
        // alive.
        final Context appContext = context.getApplicationContext();
        currentTask = new WeakReference<>(createPosterTask(appContext, type, content, new PosterCallback() {
            @Override
            public void onPosterCreated(PosterResult posterResult) {
                // For example, platform 2 maps to FRIEND_CIRCLE, and every number other than 1 to
                // 3 maps to WEIBO. The second switch shares only for 1 to 4, so other numbers
                // share nothing.
                final SharePlatform sharePlatform;
                switch (platform) {
                    case 1:
                        sharePlatform = SharePlatform.WECHAT;
                        break;
                    case 2:
                        sharePlatform = SharePlatform.FRIEND_CIRCLE;
                        break;
                    case 3:
                        sharePlatform = SharePlatform.QQ;
                        break;
                    default:
                        sharePlatform = SharePlatform.WEIBO;
                        break;
                }
                switch (platform) {
                    case 1://微信
                    case 2://朋友圈
                    case 3://qq
                        // WeChat, Moments and QQ receive the bare image file path.
                        ShareHelper.shareImagePath(appContext, sharePlatform, posterResult.imagePath, new ShareListener() {
                            @Override
                            public void onShareResult(SharePlatform platform, MErrorModel errorModel) {
                                // Without a caller listener, the result is shown through
                                // ShareHelper using the platform chosen above.
                                if(listener == null) {
                                    ShareHelper.showShareResult(appContext, sharePlatform, errorModel);
                                }else{
                                    listener.onShareResult(platform, errorModel);
                                }
                            }
                        });
                        break;
                    case 4://微博
                        // Weibo receives a bean carrying the image together with a link and the
                        // localized share text.
                        ShareBean shareBean = new ShareBean();
                        shareBean.image = posterResult.imagePath;
                        shareBean.url = "https://share.example/download";
                        shareBean.text = appContext.getResources().getString(R.string.answer_share_text);
                        ShareHelper.shareImageBean(appContext, sharePlatform, shareBean, new ShareListener() {
                            @Override
                            public void onShareResult(SharePlatform platform, MErrorModel errorModel) {
                                if(listener == null) {
                                    ShareHelper.showShareResult(appContext, sharePlatform, errorModel);
                                }else{
                                    listener.onShareResult(platform, errorModel);
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }));
    }


    /**
     * Does nothing when no task was started or the task has already been collected; cancel(true)
     * may also interrupt the background thread.
     */
    private static void cancelPendingTask(){
        if(currentTask != null){
            PosterTask task = currentTask.get();
            if(task != null){
                task.cancel(true);
            }
        }
    }

    /**
     * Called on the main thread once the poster has been generated.
     */
    public interface PosterCallback {
        void onPosterCreated(PosterResult posterResult);
    }
}
