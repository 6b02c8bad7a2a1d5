/*
 * Defines the share targets, each pairing a string resource for its label, a drawable for its icon
 * and an int type that ShareManager switches on. ShareSdkListener and ShareUtil compare instances
 * by reference, so the static constants act as singletons. createPlatform makes extra instances
 * that are never equal to them.
 */
package com.dravenix.base.share;

import com.dravenix.base.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class SharePlatform {
    /**
     * Type codes; TYPE_UNKNOWN is also the type of UNKNOWN.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_FRIEND_CIRCLE = 2;
    public static final int TYPE_WEIBO = 3;
    public static final int TYPE_QQ = 4;
    public static final int TYPE_QZONE = 5;
    public static final int TYPE_SMS = 6;
    public static final int TYPE_COPY = 7;
    public static final SharePlatform WECHAT = new SharePlatform(R.string.base_wechat,
            R.drawable.base_share_wechat, TYPE_WECHAT);
    public static final SharePlatform FRIEND_CIRCLE = new SharePlatform(R.string.base_friend_circle,
            R.drawable.base_share_friend_circle, TYPE_FRIEND_CIRCLE);
    public static final SharePlatform WEIBO = new SharePlatform(R.string.base_sina,
            R.drawable.base_share_sina, TYPE_WEIBO);
    public static final SharePlatform QQ = new SharePlatform(R.string.base_qq,
            R.drawable.base_share_qq, TYPE_QQ);
    public static final SharePlatform QZONE = new SharePlatform(R.string.base_qzone,
            R.drawable.base_share_qzone, TYPE_QZONE);
    public static final SharePlatform SMS = new SharePlatform(R.string.base_sms,
            R.drawable.base_share_sms, TYPE_SMS);
    public static final SharePlatform COPY = new SharePlatform(R.string.base_copy_link,
            R.drawable.base_share_copy_link, TYPE_COPY);
    /**
     * Has no label or icon resources; it marks results for unrecognised platforms.
     */
    public static final SharePlatform UNKNOWN = new SharePlatform(0, 0, 0);
    private final int mPlatformNameId;
    private final int mPlatformIconId;
    private final int mPlatformType;

    private SharePlatform(int platformNameId, int platformIconId, int
            platformType) {
        mPlatformNameId = platformNameId;
        mPlatformIconId = platformIconId;
        mPlatformType = platformType;
    }


    /**
     * Returns a new instance on each call. Its type decides how ShareManager handles it, and a
     * type outside the constants gets no SDK platform name, so no share is sent.
     */
    public static SharePlatform createPlatform(int nameId, int iconId, int type) {
        return new SharePlatform(nameId, iconId, type);
    }

    public int getNameId() {
        return mPlatformNameId;
    }

    public int getIconId() {
        return mPlatformIconId;
    }

    public int getType() {
        return mPlatformType;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Platform {
    }
}
