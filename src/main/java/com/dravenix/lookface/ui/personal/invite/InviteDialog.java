/*
 * Shows a bottom dialog of invite platforms, reusing the InviteFragment that the activity already
 * hosts under fragment_share_platform. buildDialog gives that fragment the message and a platform
 * list, then bridges its callbacks: share results go to the caller's ShareListener, and a close
 * request dismisses the dialog. Cancelling or dismissing the dialog removes the fragment from the
 * activity.
 */
package com.dravenix.lookface.ui.personal.invite;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravenix.base.error.MErrorModel;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.ShareMessage;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.lookface.R;

public class InviteDialog {

    /**
     * Plain friend invite that offers the three external platforms and no in-site entry.
     */
    public static void show(AppCompatActivity activity, ShareMessage message, ShareListener listener) {
        buildDialog(activity, message, listener, false);
    }

    /**
     * Invites to a room: the in-site friends come first (their result, SharePlatform.UNKNOWN, opens the likes list to
     * pick them).
     */
    public static void showRoomInvite(AppCompatActivity activity, ShareMessage message, ShareListener listener) {
        buildDialog(activity, message, listener, true);
    }

    /**
     * isSiteInvite picks the list: true puts the in-site entry of type 0 ahead of WeChat, QQ and
     * Weibo, and false shows only those three.
     */
    private static void buildDialog(final AppCompatActivity activity, final ShareMessage message, final ShareListener listener, final boolean isSiteInvite) {
        final Dialog dialog = new Dialog(activity, R.style.ShareDialogStyle);
        dialog.setCancelable(true);

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_invite, null);
        TextView tv_title = (TextView) ButterKnife.findById(view, R.id.invite_dlg_title);
        final SharePlatform[] platforms;
        final int columns;

        // The fragment must already be attached with its view created. If it is missing, the cast
        // yields null and the next line throws, and updatePlatforms below needs the fragment's
        // grid and adapter.
        final InviteFragment fragment = (InviteFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_share_platform);
        fragment.setShareMessage(message);

        // platform types: 0 in-site, 1 WeChat, 3 Weibo, 4 QQ
        if (isSiteInvite) {
            tv_title.setText(R.string.invite_dialog_title);
            platforms = new SharePlatform[]{
                    SharePlatform.createPlatform(R.string.invite_from_site,
                            R.drawable.icon_personal_friends, 0),
                    SharePlatform.createPlatform(R.string.invite_from_wechat,
                            R.drawable.icon_login_wx,
                            1),
                    SharePlatform.createPlatform(R.string.invite_from_qq,
                            R.drawable.icon_login_qq,
                            4),
                    SharePlatform.createPlatform(R.string.invite_from_weibo,
                            R.drawable.icon_login_sina,
                            3)
            };
        } else {
            tv_title.setText(R.string.invite_friends);
            platforms = new SharePlatform[]{
                    SharePlatform.createPlatform(R.string.invite_from_wechat,
                            R.drawable.icon_login_wx,
                            1),
                    SharePlatform.createPlatform(R.string.invite_from_qq,
                            R.drawable.icon_login_qq,
                            4),
                    SharePlatform.createPlatform(R.string.invite_from_weibo,
                            R.drawable.icon_login_sina,
                            3)
            };
        }

        // The four-entry room list gives 4 columns in one row; the three-entry list gives 3.
        columns = platforms.length < 4 ? 3 : 4;
        fragment.updatePlatforms(platforms, columns);
        // This replaces any listener left by an earlier dialog, so results reach only this call's
        // ShareListener.
        fragment.setListener(new InviteFragment.InviteListener() {
            @Override
            public void onShareComplete(SharePlatform platform, MErrorModel error) {
                listener.onShareResult(platform, error);
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stretches the window to the full display width and anchors it to the bottom edge.
        params.width = displayMetrics.widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.MBottomDlgAnimation);
        dialog.show();
        // Both handlers remove the fragment from the activity. They are attached after show, using
        // the activity and fragment captured here.
        dialog.setOnCancelListener(InviteCancelListener.create(activity, fragment));
        dialog.setOnDismissListener(InviteDismissListener.create(activity, fragment));
    }

    /**
     * commit() only schedules the removal, so the fragment leaves when the fragment manager runs
     * the transaction.
     */
    static void dismissFragmentOnCancel(AppCompatActivity activity, InviteFragment fragment, DialogInterface dialog) {
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    static void dismissFragmentOnDismiss(AppCompatActivity activity, InviteFragment fragment, DialogInterface dialog) {
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }
}
