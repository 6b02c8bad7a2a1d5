/*
 * Runs the in-app update flow. checkUpdate fetches init data, stores it in UserSession and passes
 * it to the callback; when an upgrade exists, it shows a blocking UpdateDialog if the update is
 * mandatory and a MaterialDialog otherwise. Confirming either dialog starts DownLoadService with
 * the stored androidUrl, and the optional path also shows an ongoing notification. A local
 * receiver registered in the constructor turns the service's broadcasts into dialog or
 * notification updates, reading the stored init bean each time. release must be called to
 * unregister the receiver, stop the service and drop the Context.
 */
package com.dravenix.lookface.update;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RemoteViews;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.lookface.R;
import com.dravenix.lookface.bean.http.InitBean;
import com.dravenix.lookface.ui.LookfaceApi;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.view.UpdateDialog;

public class UpdateManager {

    /**
     * Action and extra names shared with DownLoadService, used for its start intent and for the
     * local broadcasts in both directions.
     */
    static final String ACTION_PROGRESS = "ACTION_PROGRESS";
    static final String ACTION_FAILURE = "ACTION_FAILURE";
    static final String ACTION_SUCCESS = "ACTION_SUCCESS";
    static final String DOWNLOADPROGRESS_TOTAL_KEY = "DOWNLOADPROGRESS_TOTAL_KEY";
    static final String DOWNLOADPROGRESS_DONE_KEY = "DOWNLOADPROGRESS_DONE_KEY";
    static final String ACTION_FAILURE_MESSAGE_KEY = "ACTION_FAILURE_MESSAGE_KEY";
    static final String DOWNLOAD_URL_KEY = "DOWNLOAD_URL_KEY";

    private Context context;
    private UpdateDialog updateDialog;
    private MaterialDialog materialDialog;
    private LookfaceApi api;
    private UpdateCallback callback;
    /**
     * Kept so the same service can be stopped on failure or in release; it stays null until a
     * download starts.
     */
    private Intent downloadIntent;

    public UpdateManager(Context context) {
        this.context = context;
        updateDialog = new UpdateDialog(context, R.style.LookFaceDialogStyle);
        updateDialog.setNegativeClickListener(FinishActivityListener.create(context));
        updateDialog.setPositiveClickListener(StartDownloadListener.create(this));
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this.context).title(R.string.dialog_check_update_title);
        builder.negativeText(R.string.cancel);
        builder.positiveText(R.string.dialog_check_update_positive_text);
        builder.onPositive(ConfirmUpdateListener.create(this));
        materialDialog = builder.build();
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        api = new LookfaceApi();
        // Registered at construction, so each instance listens until release unregisters it.
        registerReceiver();
    }

    /**
     * A Context that is not an Activity would throw ClassCastException here.
     */
    static void onCancelClick(Context context, View view) {
        ((Activity) context).finish();
    }

    void onUpdateClick(View view) {
        startDownload();
    }

    /**
     * Optional-update path. Unlike onUpdateClick, it also shows the notification, and the receiver
     * needs that notification to report progress.
     */
    final void onConfirmClick(MaterialDialog dialog, DialogAction which) {
        startDownload();
        showNotification();
    }

    public void checkUpdate() {
        api.getInit(initListener);
    }

    public void setUpdateListener(UpdateCallback listener) {
        callback = listener;
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PROGRESS);
        intentFilter.addAction(ACTION_FAILURE);
        intentFilter.addAction(ACTION_SUCCESS);
        LocalBroadcastManager.getInstance(this.context).registerReceiver(progressReceiver, intentFilter);
    }

    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_PROGRESS)) {
                // Converts bytes to megabytes. For example, 5,242,880 done of 10,485,760 total
                // gives 5.0 and 10.0, which is 50 percent.
                float downloadProgress = intent.getLongExtra(DOWNLOADPROGRESS_DONE_KEY, 0) / 1024f / 1024f;
                float total = intent.getLongExtra(DOWNLOADPROGRESS_TOTAL_KEY, 0) / 1024f / 1024f;
                // The display is chosen from the stored bean on every broadcast. The notification
                // branch relies on showNotification having set both remoteViews and
                // notificationBuilder.
                if (UserSession.getInstance().getInitBean().isMandatory) {//强制更新
                    updateDialog.setProgressValue(downloadProgress);
                    updateDialog.setTotalSize(total);
                    updateDialog.setPercent(downloadProgress / total * 100);
                } else if (remoteViews != null) {//非强制更新: only the manager that showed the notification
                    // The percent is truncated to an int, so 49.9 shows as 49.
                    remoteViews.setTextViewText(R.id.tv_progress, String.format(UpdateManager.this.context.getString(R.string.percent_download), String.valueOf((int) (downloadProgress / total * 100))));
                    remoteViews.setProgressBar(R.id.progressbar, 100, (int) (downloadProgress / total * 100), false);
                    notificationManager.notify(notificationId, notificationBuilder.build());
                }
            } else if (intent.getAction().equals(ACTION_FAILURE)) {
                MLogWriter.e("update error ", intent.getStringExtra(ACTION_FAILURE_MESSAGE_KEY) + "  FAILURE");
                if (downloadIntent != null) {
                    // Stopping the service cancels its request in onDestroy. Re-enabling the
                    // button lets the user retry.
                    UpdateManager.this.context.stopService(downloadIntent);
                }
                updateDialog.setPositiveEnabled(true);
                cancelNotification();
            } else if (intent.getAction().equals(ACTION_SUCCESS)) {//更新
                cancelNotification();
                if (UserSession.getInstance().getInitBean().isMandatory) {
                    ((Activity) UpdateManager.this.context).finish();
                }
            }
        }
    };

    private NetworkManager.NetworkListener<InitBean> initListener = new NetworkManager.NetworkListener<InitBean>() {
        @Override
        public void onSuccess(InitBean result, String tag) {
            handleInitResult(result, tag);
        }

        @Override
        public void onFailure(NetworkException error, String tag) {

        }

        public void handleInitResult(InitBean result, String tag) {
            // Stored before the callback runs, so the callback, startDownload and the receiver can
            // read the bean from UserSession.
            UserSession.getInstance().dataReady = true;
            UserSession.getInstance().setInitBean(result);
            //回调
            if (callback != null) {
                callback.onInit(result);
            }
            //如果有更新出弹框
            if (result.isUpgrade) {
                if (result.isMandatory) {//updateDialog
                    updateDialog.setMessage(result.upgrageDesc);
                    updateDialog.show();
                } else {//materialDialog
                    materialDialog.setContent(result.upgrageDesc);
                    materialDialog.show();
                }
            }
        }
    };

    private void startDownload() {
        downloadIntent = new Intent(context, DownLoadService.class);
        downloadIntent.putExtra(DOWNLOAD_URL_KEY, UserSession.getInstance().getInitBean().androidUrl);
        context.startService(downloadIntent);
        // Blocks a second tap from starting another download until a failure re-enables the
        // button.
        updateDialog.setPositiveEnabled(false);
    }

    private NotificationCompat.Builder notificationBuilder;
    /**
     * A fixed id, so each later notify replaces the same notification and cancel removes it.
     */
    private int notificationId = 99;
    private NotificationManager notificationManager;
    private RemoteViews remoteViews;

    private void showNotification() {
        // remoteViews doubles as the marker that a notification is showing; the receiver and
        // cancelNotification both test it.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_download_layout);
        notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.icon_app)
                .setContent(remoteViews)
                .setOngoing(true)
                .setContentTitle(context.getString(R.string.loading));
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private void cancelNotification() {
        // Does nothing if no notification was shown, so the failure handler, the success handler
        // and release can all call it.
        if (remoteViews != null) {
            notificationManager.cancel(notificationId);
            remoteViews = null;
        }
    }

    public void release() {
        //取消网络请求
        api.cancelRequests();
        //取消广播
        LocalBroadcastManager.getInstance(context).unregisterReceiver(progressReceiver);
        //取消下载service
        if (downloadIntent != null) {
            context.stopService(downloadIntent);
        }
        //取消正在展示的updateDialog
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }

        //取消正在展示的materialDialog
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
        }
        cancelNotification();
        // From here on context is null, so methods that use it, such as startDownload, can no
        // longer run.
        context = null;
        callback = null;
    }

    /**
     * Called with the init result on each successful checkUpdate, whether or not an upgrade
     * exists.
     */
    public interface UpdateCallback {
        void onInit(InitBean result);
    }
}
