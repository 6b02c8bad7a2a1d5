/*
 * Singleton that sends a ShareMessage to one platform through ShareSDK and reports the outcome to
 * a ShareListener. share first handles the cases that finish locally, each of which calls the
 * listener at once: unknown type, a missing WeChat, Weibo or QQ client, and copy-link. Other types
 * are mapped to a ShareSDK platform name, turned into ShareParams by setShareData and sent. The
 * single shared ShareSdkListener relays the SDK's asynchronous result.
 */
package com.dravenix.base.share;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dravenix.base.R;
import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.utils.AppUtils;

public class ShareManager {
    private static ShareManager mInstance;
    private Context mContext;
    private ShareSdkListener mListener;

    /**
     * Keeps only the application context, so the singleton outlives any activity passed in;
     * ShareSDK is initialised once, on the first call.
     */
    public static ShareManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ShareManager.class) {
                if (mInstance == null) {
                    mInstance = new ShareManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private ShareManager(Context context) {
        mContext = context;
        mListener = new ShareSdkListener();
        ShareSDK.initSDK(context);
    }

    public void share(SharePlatform platform, ShareMessage message,
                      ShareListener shareListener) {
        // Computed before the switch; it stays empty for UNKNOWN and COPY, which return before it
        // is used.
        String sharePlatformName = getSharePlatformName(platform);
        switch (platform.getType()) {
            case SharePlatform.TYPE_UNKNOWN:
                unknownShare(message, shareListener);
                return;
            case SharePlatform.TYPE_WECHAT:
            // Both WeChat types check the same client and report the failure as
            // SharePlatform.WECHAT.
            case SharePlatform.TYPE_FRIEND_CIRCLE:
                if (!AppUtils.isWeChatInstalled(mContext)) {
                    shareListener.onShareResult(SharePlatform.WECHAT, MErrorModel
                            .errorWithCode(1012020002L,
                                    mContext.getString(R.string.tx_no_wechat_installed)));
                    return;
                }
                break;
            case SharePlatform.TYPE_WEIBO:
                if (!AppUtils.isWeiboInstalled(mContext)) {
                    shareListener.onShareResult(SharePlatform.WEIBO, MErrorModel
                            .errorWithCode(1012020002L,
                                    mContext.getString(R.string.tx_no_weibo_installed)));
                    return;
                }
                break;
            case SharePlatform.TYPE_QQ:
                if (!AppUtils.isQQINstalled(mContext)) {
                    shareListener.onShareResult(SharePlatform.QQ, MErrorModel
                            .errorWithCode(1012020002L,
                                    mContext.getString(R.string.tx_no_qq_installed)));
                    return;
                }
                break;
            case SharePlatform.TYPE_SMS:
                // SMS sends text only, so the image URL is cleared on the message passed in; an
                // imagePath would still select the image share type in setShareData.
                message.imageUrl = null;
                break;
            case SharePlatform.TYPE_COPY:
                copyShareUrl(message, shareListener);
                return;
            // QZONE and any other type reach the SDK without an install check.
            default:
                break;
        }
        shareByPlatform(sharePlatformName, message, shareListener);
    }

    private void unknownShare(ShareMessage message, ShareListener shareListener) {
        // Reports code 0 with an empty message, which ShareUtil shows as a success.
        shareListener.onShareResult(SharePlatform.UNKNOWN, MErrorModel.errorWithCode(0,
                ""));
    }

    private String getSharePlatformName(SharePlatform sharePlatform) {
        // An empty name means no ShareSDK platform, and shareByPlatform then sends nothing.
        String platform = "";
        switch (sharePlatform.getType()) {
            case SharePlatform.TYPE_WECHAT:
                platform = Wechat.NAME;
                break;
            case SharePlatform.TYPE_FRIEND_CIRCLE:
                platform = WechatMoments.NAME;
                break;
            case SharePlatform.TYPE_QQ:
                platform = QQ.NAME;
                break;
            case SharePlatform.TYPE_QZONE:
                platform = QZone.NAME;
                break;
            case SharePlatform.TYPE_SMS:
                platform = ShortMessage.NAME;
                break;
            case SharePlatform.TYPE_WEIBO:
                platform = SinaWeibo.NAME;
                break;
            default:
                break;
        }
        return platform;
    }

    private void shareByPlatform(String platFormName, ShareMessage message, ShareListener shareListener) {
        if (!TextUtils.isEmpty(platFormName)) {
            Platform.ShareParams param = new Platform.ShareParams();
            setShareData(platFormName, param, message);

            Platform platform = ShareSDK.getPlatform(platFormName);
            // If the SDK has no platform of that name, nothing is sent and the listener is never
            // called.
            if (platform != null) {
                // The one ShareSdkListener is re-pointed at this caller, replacing the listener of
                // any earlier share still awaiting its result.
                mListener.setListener(shareListener);
                platform.setPlatformActionListener(mListener);
                platform.share(param);
            }
        }
    }

    private void copyShareUrl(ShareMessage message, ShareListener shareListener) {
        ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context
                .CLIPBOARD_SERVICE);
        // Copies titleUrl, not the content, then reports code 0 straight away.
        clip.setText(message.titleUrl);
        shareListener.onShareResult(SharePlatform.COPY, MErrorModel.errorWithCode(0,
                ""));
    }


    private void setShareData(String platFormName, Platform.ShareParams param, ShareMessage
            message) {
        if (!TextUtils.isEmpty(message.title)) {
            param.setTitle(message.title);
        }
        if (!TextUtils.isEmpty(message.titleUrl)) {
            param.setTitleUrl(message.titleUrl);
        }
        if (!TextUtils.isEmpty(message.site)) {
            param.setSite(message.site);
        }
        if (!TextUtils.isEmpty(message.siteUrl)) {
            param.setSiteUrl(message.siteUrl);
        }

        // Text depends on the platform. SMS joins content and link with no separator: content
        // "Read" and titleUrl "u" give "Readu", and null parts become empty.
        if (platFormName.equals(ShortMessage.NAME)) {
            param.setText(emptyIfNull(message.content) + emptyIfNull(message.titleUrl));
        } else if (platFormName.equals(SinaWeibo.NAME)) {
            if (!TextUtils.isEmpty(message.content)) {
                param.setText((TextUtils.isEmpty(message.title) ? "" : message.title + " ")
                        + message.content + emptyIfNull(message.titleUrl));
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(message.title)) {
                    stringBuilder.append(message.title);
                }
                if (!TextUtils.isEmpty(message.titleUrl)) {
                    stringBuilder.append(message.titleUrl);
                }
                String content = stringBuilder.toString();
                if (!TextUtils.isEmpty(content)) {
                    param.setText(content);
                }
            }
        } else {
            // Other platforms take content as the text and titleUrl as a separate URL.
            if (!TextUtils.isEmpty(message.content)) {
                param.setText(message.content);
            }
            if (!TextUtils.isEmpty(message.titleUrl)) {
                param.setUrl(message.titleUrl);
            }
        }
        // Share type priority: a local image path wins, then an image URL as a webpage share.
        // WeChat types without an image still share as a webpage, and everything else as plain
        // text.
        if (!TextUtils.isEmpty(message.imagePath)) {
            param.setShareType(Platform.SHARE_IMAGE);
            param.setImagePath(message.imagePath);
        } else if (!TextUtils.isEmpty(message.imageUrl)) {
            param.setImageUrl(message.imageUrl);
            param.setShareType(Platform.SHARE_WEBPAGE);
        } else if (platFormName.equals(Wechat.NAME) || platFormName.equals(WechatMoments.NAME)) {
            param.setShareType(Platform.SHARE_WEBPAGE);
        } else {
            param.setShareType(Platform.SHARE_TEXT);
        }
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }
}
