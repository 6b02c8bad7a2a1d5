/*
 * Builds a fresh ShareMessage from the caller's one and passes it to the ShareManager singleton,
 * so later steps, such as SMS clearing the image URL, do not alter the caller's message.
 */
package com.dravenix.base.share;

import android.content.Context;

import com.dravenix.base.R;

public class ShareTXSharePreProcessor {
    private static final String SHARE_CHANNEL_WECHAT = "sj_wxhy_fx_act";
    private static final String SHARE_CHANNEL_FRIEND_CIRCLE = "sj_wxpyq_fx_act";
    private static final String SHARE_CHANNEL_WEIBO = "sj_sinawb_fx_act";
    private static final String SHARE_CHANNEL_QQ = "sj_qqhy_fx_act";
    private static final String SHARE_CHANNEL_QZONE = "sj_qqkj_fx_act";
    private static final String SHARE_CHANNEL_SMS = "sj_sjdx_fx_act";
    private static final String SHARE_CHANNEL_TRAINEE = "sj_qqhy_fx_act";

    public static void share(Context context, SharePlatform platform, ShareMessage message,
                             ShareListener listener) {
        // Copies six fields. imagePath stays null, and site is replaced by the app name resource.
        ShareMessage txShareMessage = new ShareMessage();
        txShareMessage.title = message.title;
        txShareMessage.imageUrl = message.imageUrl;
        txShareMessage.content = message.content;
        txShareMessage.titleUrl = message.titleUrl;
        txShareMessage.site = context.getString(R.string.app_name);
        txShareMessage.siteUrl = message.siteUrl;
        ShareManager.getInstance(context).share(platform, txShareMessage, listener);
    }

}
