/*
 * The message comes from cmdParams.msg, or from a top-level msg when cmdParams is absent, and the
 * title comes only from cmdParams. An empty message is dropped. Display is posted to the main
 * thread, so callers may be on any thread. The current activity is looked up when the post runs,
 * not when the signal arrived.
 */
package com.dravenix.lookface.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dravenix.lookface.app.App;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.lookface.view.CommonSingleButtonDialog;

import org.json.JSONObject;

/**
 * Shows a notice the server pushes on the signal socket (cmdCode 98,
 * {cmdParams: {title, msg}}): a dialog over the current screen, or a toast when no screen is
 * shown.
 */
public final class ServerMessageHandler {

    /**
     * Every dialog and toast this class makes is run through this main-looper handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ServerMessageHandler() {
    }

    public static void handleServerMessage(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject params = json.optJSONObject("cmdParams");
        final String msg = params != null ? params.optString("msg", "") : json.optString("msg", "");
        final String title = params != null ? params.optString("title", "") : "";
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = App.getInstance() == null ? null : App.getInstance().getCurrentActivity();
                // With no live screen, only the message is shown as a toast and the title is lost.
                if (activity == null || activity.isFinishing()) {
                    ToastUtils.showShortToast(msg);
                    return;
                }
                CommonSingleButtonDialog dialog = new CommonSingleButtonDialog(activity);
                dialog.setTitleText(title);
                dialog.setMessageText(msg);
                dialog.show();
            }
        });
    }
}
