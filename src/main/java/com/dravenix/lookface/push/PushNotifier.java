/*
 * Turns a JPush custom message into a system notification or an in-app dialog. dispatch parses the
 * JSON and stores context, payload and pushType in shared fields, which the show methods then
 * read, so those methods work only after dispatch has set them. In the foreground, invites open
 * GameInviteDialog, while chat and scheme pushes only clear existing notifications. In the
 * background, each posts a notification whose tap starts BurrowActivity with the push type and its
 * target.
 */
package com.dravenix.lookface.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分发JPush消息
 *
 */
public class PushNotifier {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PushNotifier instance;
    private final NotificationManager notificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    private int pushType;
    private Context context;
    private JSONObject payload;
    private String rawJson;
    private int notifyCount = 0;

    private PushNotifier() {

    }

    public static PushNotifier getInstance() {
        if (instance == null) {
            instance = new PushNotifier();
        }
        return instance;
    }

    public void dispatch(Context context, String rawJson) {
        this.context = context;
        this.rawJson = rawJson;

        try {
            payload = new JSONObject(rawJson);
            // optInt yields 0 when pushType is missing or not a number, which matches no case, so
            // nothing is shown.
            pushType = payload.optInt("pushType");

            switch (pushType) {
                case PushUtils.TYPE_CHAT:
                    showChatPush();
                    break;
                case PushUtils.TYPE_INVITE:
                    showInvitePush();
                    break;
                case PushUtils.TYPE_SCHEME_URL:
                    showSchemePush();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and no notification is posted.
            e.printStackTrace();
        }
    }

    private void showInvitePush() {
        String body = payload.optString("body");
        String url = payload.optString("schemeUrl");

        if (App.isForeground) {
            // Every notification of this app is cleared before the dialog appears.
            cancelAllNotifications();
            GameInviteDialog.show(body, url);
        } else {
            Intent intent = new Intent(context, BurrowActivity.class);
            intent.putExtra("key_message", body);
            intent.putExtra("push_type", pushType);
            intent.putExtra("scheme_url", url);

            NotificationCompat.Builder builder = buildNotification(intent, body);
            builder.setContentTitle(context.getString(R.string.app_name));

            // A random id keeps each invite as its own notification instead of replacing an
            // earlier one.
            notificationManager.notify(UUID.randomUUID().hashCode(), builder.build());
        }
    }

    private void showSchemePush() {
        if (App.isForeground) {
            // Apart from clearing notifications, scheme pushes show nothing in the foreground.
            cancelAllNotifications();
        } else {
            String body = payload.optString("body");
            String url = payload.optString("schemeUrl");

            Intent intent = new Intent(context, BurrowActivity.class);
            intent.putExtra("key_message", body);
            intent.putExtra("push_type", pushType);
            intent.putExtra("scheme_url", url);

            NotificationCompat.Builder builder = buildNotification(intent, body);
            builder.setContentTitle(context.getString(R.string.app_name));

            notificationManager.notify(UUID.randomUUID().hashCode(), builder.build());
        }
    }

    private void showChatPush() {
        if (App.isForeground) {
            cancelAllNotifications();
        } else {
            long sendFrom = payload.optLong("from");
            int chatType = payload.optInt("chatType");
            long groupId = payload.optLong("to");
            String body = payload.optString("body");
            String msgId = payload.optString("msgId");
            String sendFromAvatar = payload.optString("avatar");
            String sendFromName = payload.optString("name");

            Intent intent = new Intent(context, BurrowActivity.class);
            intent.putExtra("push_type", pushType);
            intent.putExtra("chat_type", chatType);

            // Type 1 targets the sender id, and type 2 targets the group id from the to field. Any
            // other type sets no id and, below, posts no notification.
            switch (chatType) {
                case 1:
                    intent.putExtra("send_from_id", sendFrom);
                    break;
                case 2:
                    intent.putExtra("send_from_id", groupId);
                    break;
                default:
                    break;
            }

            NotificationCompat.Builder builder = buildNotification(intent, body);

            switch (chatType) {
                case 1:
                    builder.setContentTitle(TextUtils.isEmpty(sendFromName) ? context.getString(R.string.im_new_message) : sendFromName);
                    // The id is the sender or group id narrowed to int, so a later message from
                    // the same chat replaces the earlier notification; for example, 4294967297
                    // becomes 1.
                    notificationManager.notify((int) sendFrom, builder.build());
                    break;
                case 2:
                    builder.setContentTitle(TextUtils.isEmpty(sendFromName) ? context.getString(R.string.im_new_message_group) : sendFromName);
                    notificationManager.notify((int) groupId, builder.build());
                    break;
                default:
                    break;
            }
        }
    }

    private void cancelAllNotifications() {
        NotificationManagerCompat.from(App.getInstance()).cancelAll();
    }

    private NotificationCompat.Builder buildNotification(Intent intent, String body) {
        // A random request code gives each notification its own PendingIntent. With a shared code,
        // FLAG_UPDATE_CURRENT would overwrite the extras of an earlier notification, sending its
        // tap to the newest target.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                context,
                UUID.randomUUID().hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_1");
        // On API 26 and later a channel must exist before posting. Creating it again on each call
        // is allowed, and an existing channel keeps its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_1", "channel_name_1",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        builder.setSmallIcon(R.mipmap.icon_app)
                .setAutoCancel(true)
                .setContentText(body)
                .setContentIntent(resultPendingIntent);

        return builder;
    }

}
