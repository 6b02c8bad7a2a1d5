/*
 * Adapts ShareSDK's platform callbacks into one ShareListener call per share. Each callback maps
 * the SDK platform back to a SharePlatform and builds an MErrorModel, with code 0 for success and
 * separate nonzero codes for error and cancel. It delivers the result on the main thread, either
 * directly or by posting to a main-looper Handler. After delivery the listener is cleared, so
 * later callbacks are ignored until setListener is called again, which ShareManager does before
 * each share.
 */
package com.dravenix.base.share;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dravenix.base.error.MErrorModel;

import java.util.HashMap;

public class ShareSdkListener implements PlatformActionListener {
    /**
     * Bound to the main looper so results reach UI code on the main thread, whichever thread the
     * SDK calls from.
     */
    private Handler mMainHandler;
    private ShareListener mListener;

    public ShareSdkListener() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public void setListener(ShareListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onComplete(final Platform platforms, int i, HashMap<String, Object> stringObjectHashMap) {
        if (mListener != null) {
            final SharePlatform txPlatform = convertPlatform(platforms);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                mListener.onShareResult(txPlatform, MErrorModel.errorWithCode(0, "分享成功"));
                mListener = null;
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onShareResult(txPlatform, MErrorModel.errorWithCode(0, "分享成功"));
                        mListener = null;
                    }
                });
            }
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (mListener != null) {
            final SharePlatform txPlatform = convertPlatform(platform);
            // Rewrites two SDK failures into readable messages. For QZone, a missing QQ client is
            // detected from the exception's string; for Weibo, it is the permission error.
            if (txPlatform == SharePlatform.QZONE && throwable.toString().contains("QQClientNotExistException")) {
                throwable = new Throwable("QQ客户端没有安装");
            }
            if (txPlatform == SharePlatform.WEIBO && throwable.getMessage() != null
                    && throwable.getMessage().contains("Insufficient app permissions!")) {
                throwable = new Throwable("微博客户端没有安装");
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // The message handed on is the throwable's getMessage, possibly after replacement
                // above, and it can be null.
                mListener.onShareResult(txPlatform, MErrorModel.errorWithCode(1012020002L, throwable.getMessage()));
                mListener = null;
            } else {
                // Copied to a final local because the anonymous Runnable can only capture
                // effectively final variables, and throwable may have been reassigned above.
                final Throwable tempThrowable = throwable;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onShareResult(txPlatform, MErrorModel.errorWithCode(1012020002L, tempThrowable.getMessage()));
                        mListener = null;
                    }
                });
            }
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (mListener != null) {
            final SharePlatform txPlatform = convertPlatform(platform);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Cancel uses its own code with an empty message.
                mListener.onShareResult(txPlatform, MErrorModel.errorWithCode(1012020009L, ""));
                mListener = null;
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onShareResult(txPlatform, MErrorModel.errorWithCode(1012020009L, ""));
                        mListener = null;
                    }
                });
            }
        }
    }

    private SharePlatform convertPlatform(Platform platform) {
        // Any other platform name maps to UNKNOWN; COPY never arrives here because it does not go
        // through the SDK.
        SharePlatform txPlatform = SharePlatform.UNKNOWN;
        if (Wechat.NAME.equals(platform.getName())) {
            txPlatform = SharePlatform.WECHAT;
        } else if (WechatMoments.NAME.equals(platform.getName())) {
            txPlatform = SharePlatform.FRIEND_CIRCLE;
        } else if (SinaWeibo.NAME.equals(platform.getName())) {
            txPlatform = SharePlatform.WEIBO;
        } else if (QQ.NAME.equals(platform.getName())) {
            txPlatform = SharePlatform.QQ;
        } else if (QZone.NAME.equals(platform.getName())) {
            txPlatform = SharePlatform.QZONE;
        } else if (ShortMessage.NAME.equals(platform.getName())) {
            txPlatform = SharePlatform.SMS;
        }
        return txPlatform;
    }
}
