/*
 * Handles both the app's own push broadcasts and JPush SDK broadcasts. The init, register and
 * unregister actions sent by PushUtils manage the server-side push token. The token is always
 * removed first and uploaded again only when registering, and init removes it for a logged-out
 * user before starting the SDK. JPush broadcasts save the registration id, pass custom messages to
 * PushNotifier, and turn an opened notification into a BurrowActivity launch or a fallback screen.
 */
package com.dravenix.lookface.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;

import cn.jpush.android.api.JPushInterface;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.PreferenceUtils;

import org.json.JSONObject;

/**
 * 自定义接收器
 * <p>
 * 负责接收JPush服务器端发送过来的通知
 */
public class JPushReceiver extends BroadcastReceiver {

    private MLogWriter logger = new MLogWriter("JPush");
    private PushApi pushApi = new PushApi();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(PushUtils.ACTION_INIT_JPUSH)) {
            initPush();
        } else if (intent.getAction().equals(PushUtils.ACTION_REGISTER)) {
            registerPush(true);
        } else if (intent.getAction().equals(PushUtils.ACTION_UNREGISTER)) {
            registerPush(false);
        } else {// others intent
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The new registration id is cached under KEY_JPUSH_REG_ID, where
                // PushUtils.getRegistrationId reads it for the upload. The token is then
                // re-registered, with an upload only for a logged-in user.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                PreferenceUtils.saveValue(PushUtils.KEY_JPUSH_REG_ID, regId, context);
                logger.i("[JPushReceiver] 接收Registration Id : " + regId);
                registerPush(UserSession.isLoggedIn());
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                // The raw message JSON goes to PushNotifier, which picks a notification or a
                // dialog by its pushType.
                handlePushMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                logger.i("[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                logger.i("[JPushReceiver] 用户点击打开了通知");
                // The extra is JSON holding an applinkData string, which is itself JSON with
                // msgID; for example {"applinkData":"{\"msgID\":12}"} yields 12. A missing
                // applinkData becomes an empty string, whose parse throws and lands in the catch.
                String applinkRawJson = bundle.getString("cn.jpush.android.EXTRA");
                try {
                    JSONObject applinkExtra = new JSONObject(applinkRawJson);
                    String msgDataStr = applinkExtra.optString("applinkData");
                    JSONObject msgDataJson = new JSONObject(msgDataStr);
                    long msgId = msgDataJson.getLong("msgID");

                    if (msgId <= 0) {
                        ActivityNavigator.openMainHome(context);
                    } else {
                        Intent burrowIntent = new Intent(context, BurrowActivity.class);
                        // NEW_TASK is required to start an activity from a receiver's context,
                        // which is not an activity.
                        burrowIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        burrowIntent.putExtra("msgId", msgId);
                        logger.i("[JPushReceiver] msgId = " + msgId);
                        context.startActivity(burrowIntent);
                    }

                } catch (Exception e) {
                    // Any parse failure or missing key falls back to login for a logged-out user
                    // and to home otherwise.
                    e.printStackTrace();
                    if (!UserSession.isLoggedIn()) {
                        ActivityNavigator.openLogin(context);
                    } else {
                        ActivityNavigator.openMainHome(context);
                    }
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                logger.i("[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            }
        }
    }

    private void handlePushMessage(final Context context, Bundle bundle) {
        String rawJson = bundle.getString("cn.jpush.android.MESSAGE");
        PushNotifier.getInstance().dispatch(context, rawJson);
    }

    /**
     * For a logged-out user the token is removed before the SDK starts; the SDK starts whether or
     * not the removal succeeds.
     */
    private void initPush() {
        if (!UserSession.isLoggedIn()) {
            removeToken();
        } else {
            initJPush();
        }
    }

    private void removeToken() {
        pushApi.removeToken(new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String result, String showMsg) {
                logger.d("removeToken success");
                initJPush();
            }

            @Override
            public void onFailure(NetworkException error, String showMsg) {
                logger.d("removeToken failure");
                initJPush();
            }
        });
    }

    private void initJPush() {
        JPushInterface.init(App.getInstance());
    }

    /**
     * Login is checked again here because this runs from a callback after the removal request. A
     * user id of 0 or less sends nothing, and the results are only logged.
     */
    private void uploadToken() {
        if (UserSession.isLoggedIn()) {
            long userId = UserSession.getInstance().getCurrentUser().userInfo.id;
            if (userId > 0) {
                pushApi.uploadToken(userId,
                        new NetworkManager.NetworkListener<String>() {
                            @Override
                            public void onSuccess(String result, String showMsg) {
                                logger.d("uploadToken success");
                            }

                            @Override
                            public void onFailure(NetworkException error, String showMsg) {
                                logger.d("uploadToken failure");
                            }
                        }
                );
            }
        } else {
            logger.d("user is not login do not upload token");
        }
    }

    /**
     * Removes this device's token first, so an upload never runs before the removal has returned.
     * Success and failure are handled alike: all shown notifications are cleared, then the token
     * is uploaded if asked.
     */
    private void registerPush(final boolean uploadToken) {
        pushApi.removeToken(new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String result, String showMsg) {
                logger.d("removeToken success");
                cancelAllNotifications();

                if (uploadToken) {
                    uploadToken();
                }
            }

            @Override
            public void onFailure(NetworkException error, String showMsg) {
                logger.d("removeToken failure");
                cancelAllNotifications();

                if (uploadToken) {
                    uploadToken();
                }
            }
        });
    }

    /**
     * Clears every notification this app shows, including the ones PushNotifier posted.
     */
    private void cancelAllNotifications() {
        NotificationManagerCompat.from(App.getInstance()).cancelAll();
    }
}
