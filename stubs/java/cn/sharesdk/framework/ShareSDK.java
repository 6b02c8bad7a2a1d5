// Stand-in for ShareSDK: keeps one object per platform name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    private ShareSDK() {
    }

    public static synchronized void initSDK(Context context) {
        if (PLATFORMS.isEmpty()) {
            // Only these six platforms exist here; ShareSDK itself supports many more.
            for (Platform p : new Platform[]{new Wechat(), new WechatMoments(), new QQ(), new QZone(),
                    new SinaWeibo(), new ShortMessage()}) {
                PLATFORMS.put(p.getName(), p);
            }
        }
    }

    public static synchronized Platform getPlatform(String name) {
        initSDK(null);
        return PLATFORMS.get(name);
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }
}
