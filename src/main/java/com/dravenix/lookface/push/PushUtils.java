/*
 * Sends the app's push-control broadcasts to JPushReceiver and supplies the JPush registration id.
 * Each broadcast names the receiver's package and class, so only that receiver gets it. The type
 * constants are matched against the pushType field of messages and the push_type extra that
 * BurrowActivity reads.
 */
package com.dravenix.lookface.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.dravenix.lookface.app.App;
import com.dravenix.lookface.util.PreferenceUtils;

/**
 * 推送相关
 *
 */
public class PushUtils {

    public static final String ACTION_REGISTER = "com.dravenix.lookface.action.REGISTER_PUSH";
    public static final String ACTION_UNREGISTER = "com.dravenix.lookface.action.UNREGISTER_PUSH";
    public static final String ACTION_INIT_JPUSH = "com.dravenix.lookface.action.INIT_PUSH";

    public static final String KEY_JPUSH_REG_ID = "jpush_regId";

    /**
     * TYPE_SCHEME_URL is 2 and TYPE_INVITE is 3, and these values must match the pushType the
     * server sends.
     */
    public static final int TYPE_CHAT = 1;
    public static final int TYPE_INVITE = 3;
    public static final int TYPE_SCHEME_URL = 2;

    /**
     * 通知JPushReceiver重新上传推送token
     */
    public static void registerPush(Context context) {
        Intent intent = new Intent(ACTION_REGISTER);
        intent.setComponent(new ComponentName("com.dravenix.lookface", JPushReceiver.class.getName()));
        context.sendBroadcast(intent);
    }

    /**
     * 通知JPushReceiver删除推送token
     */
    public static void unregisterPush(Context context) {
        Intent intent = new Intent(ACTION_UNREGISTER);
        intent.setComponent(new ComponentName("com.dravenix.lookface", JPushReceiver.class.getName()));
        context.sendBroadcast(intent);
    }

    /**
     * Unlike the other two, this uses the application context, so it needs no context from the
     * caller.
     */
    public static void initPush() {
        Intent intent = new Intent(ACTION_INIT_JPUSH);
        intent.setComponent(new ComponentName("com.dravenix.lookface", JPushReceiver.class.getName()));
        App.getInstance().sendBroadcast(intent);
    }

    /**
     * Reads the cached id first, then falls back to the SDK and caches a non-empty result. It
     * never returns null: with neither source set, it returns an empty string.
     */
    public static String getRegistrationId() {
        String regId = PreferenceUtils.getString(PushUtils.KEY_JPUSH_REG_ID, App.getInstance());
        if (TextUtils.isEmpty(regId)) {
            regId = JPushInterface.getRegistrationID(App.getInstance());
            if (!TextUtils.isEmpty(regId)) {
                PreferenceUtils.saveValue(KEY_JPUSH_REG_ID, regId, App.getInstance());
            } else {
                regId = "";
            }
        }
        return regId;
    }

}
