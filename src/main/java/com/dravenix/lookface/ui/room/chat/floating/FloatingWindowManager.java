/*
 * Shows a minimized chat-room entrance as a system overlay window. showMinimizedWindow builds an
 * ImageView and adds it full screen through the shared static layoutParams. Once the view is laid
 * out, a circular reveal shrinks it toward the left edge, and the view is then re-added at
 * wrap-content size with the entrance icon. Tapping the overlay removes it and posts
 * postShowMinimize(false). The static windowManager is filled only by the private constructor, and
 * the static helpers show the permission dialog and bring the chat room's task back to the front.
 */
package com.dravenix.lookface.ui.room.chat.floating;

import android.animation.Animator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.EventPoster;

import java.lang.ref.WeakReference;
import java.util.List;

public class FloatingWindowManager {

    /**
     * Created lazily by getInstance, and creating it is what fills the static windowManager that
     * addFloatingView and onFloatingViewClick use.
     */
    private static FloatingWindowManager instance;
    private static WindowManager windowManager;
    /**
     * One params object is shared by every add and update. addFloatingView overwrites type, flags,
     * gravity, size and format, and the reveal's end callback changes only width and height.
     */
    private static WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    /**
     * Replaced on each createFloatingView call, so it points at the latest overlay view without
     * keeping that view alive.
     */
    private static WeakReference<ImageView> weakView;

    private FloatingWindowManager() {
        windowManager = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
    }

    public static FloatingWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatingWindowManager();
        }
        return instance;
    }

    /**
     * finalRadius is roughly the distance from the middle of the left edge to a far corner, so the
     * reveal starts with the whole screen covered. On a 1080x1920 screen it is sqrt(1080² + 960²),
     * about 1445.
     */
    public void showMinimizedWindow() {
        int width = MScreenUtils.getScreenWidth(App.getInstance());
        int height = MScreenUtils.getScreenHight(App.getInstance());
        float finalRadius =(float) Math.sqrt(Math.pow(width, 2) + Math.pow(height / 2, 2));
        ImageView floatingView = createFloatingView();
        WindowManager wm =
            addFloatingView(R.drawable.icon_min_transtion, floatingView,
                    WindowManager.LayoutParams.FILL_PARENT);
        // post defers the reveal until the view has been attached and laid out, because
        // createCircularReveal needs an attached view.
        floatingView.post(() -> {
            revealAndShow(floatingView, height, finalRadius, wm);
        });
    }

    /**
     * The circle is centred at (40, screenHeight / 2) and runs from finalRadius down to 40 px over
     * 500 ms. wm is the manager that addFloatingView used to add the view.
     */
    final void revealAndShow(ImageView view, int screenHeight, float finalRadius, WindowManager wm) {

        // Shrinks the full-screen view into a small circle at the left edge, then shows the entrance icon
        final Animator revealAn = ViewAnimationUtils.createCircularReveal(view,
                40,
                screenHeight / 2,
                finalRadius,
                40)
                .setDuration(500);
        revealAn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                wm.removeView(view);
                // Width and height go back to wrap content, so the re-added window is only as
                // large as the entrance drawable. Type, flags and gravity from addFloatingView are
                // kept, which leaves it at the start edge, vertically centred.
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                view.setImageResource(R.drawable.icon_live_entrance);
                wm.updateViewLayout(view, layoutParams);
                wm.addView(view, layoutParams);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        revealAn.setInterpolator(new AccelerateDecelerateInterpolator());
        revealAn.start();
    }

    /**
     * The dialog can't be closed by back or by an outside touch, so the positive button, which
     * runs dismissDialog, is the only way out.
     */
    public static void showPermissionDialog(Activity context) {
        new MaterialDialog.Builder(context).cancelable(false)
                .canceledOnTouchOutside(false)
                .title(R.string.chat_room_min_window_fail)
                .content(R.string.chat_room_min_window_please)
                .positiveText(R.string.chat_room_min_window_setting)
                .onPositive(FloatingWindowManager::dismissDialog)
                .build()
                .show();
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    /**
     * Built with the application context, so the overlay view is not tied to any activity's
     * lifetime.
     */
    private ImageView createFloatingView() {
        ImageView floatingView = new ImageView(App.getInstance());
        weakView = new WeakReference<ImageView>(floatingView);
        floatingView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        floatingView.setLayoutParams(params);
        return floatingView;
    }

    /**
     * desiredSize goes to both width and height, so the FILL_PARENT passed by showMinimizedWindow
     * makes the first window cover the screen. The window manager returned is the class's static
     * one.
     */
    private WindowManager addFloatingView(int resId, ImageView floatingView, int desiredSize) {
        //初始化 LayoutParams 对象
        layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        // FLAG_NOT_FOCUSABLE together with FLAG_NOT_TOUCH_MODAL lets key input and touches outside
        // the overlay reach whatever is below it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

        layoutParams.width = desiredSize;
        layoutParams.height = desiredSize;
        layoutParams.format = PixelFormat.TRANSPARENT;

        floatingView.setImageResource(resId);
        windowManager.addView(floatingView, layoutParams);
        floatingView.setOnClickListener((v) -> onFloatingViewClick(floatingView, v));

        return windowManager;
    }

    /**
     * Removes the overlay first and then posts the event with false. The removal is skipped only
     * while the static windowManager is still null.
     */
    private static void onFloatingViewClick(ImageView floatingView, View v) {
        if (windowManager != null) {
            windowManager.removeView(floatingView);
        }
        EventPoster.postShowMinimize(false);
    }


    /**
     * Looks through up to 100 running tasks and moves the first one whose top activity is the chat
     * room activity to the front, with the home task behind it. Nothing happens if the manager is
     * null or no task matches.
     */
    public static void moveChatRoomToFront(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningTaskInfo> recentTasks = manager.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo task : recentTasks) {
                if (task.topActivity.getClassName().equals("com.dravenix.lookface.ui.room.chat.ChatRoomActivity")) {
                    manager.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
                    return;
                }
            }
        }
    }
}
