/*
 * Runs a vertical stack of gift rows fed from a static queue. enqueue adds a message and, when the
 * container and context are set, starts a timer whose ticks either slide out a stale row through
 * animateChildOut or show the next queued message through showMessage. showMessage merges a
 * message into an existing row with the same sender and gift name by adding its count, or else
 * adds a new row. init and setContainer must run before enqueue can start the timer, and reset
 * tears all the static state down.
 */
package com.dravenix.lookface.gift;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.dravenix.lookface.R;

import java.util.ArrayList;
import java.util.Timer;

/**
 * @desc :礼物动画
 */
public class GiftAnimationController {
    static LinearLayout container;
    static Context context;
    static Timer timer;
    private static Animation giftOutAnimation;

    static ArrayList<AnimMessage> pendingMessages = new ArrayList<AnimMessage>();

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        GiftAnimationController.context = context;
        giftOutAnimation = AnimationUtils.loadAnimation(context, R.anim.lp_gift_out);
    }

    public static boolean setContainer(LinearLayout layout) {
        boolean valid = false;
        // Only a non-null vertical LinearLayout is accepted; otherwise the previous container is
        // kept and false is returned.
        if (layout != null && layout.getOrientation() != LinearLayout.HORIZONTAL) {
            container = layout;
            valid = true;

        }
        return valid;
    }

    public static void enqueue(AnimMessage msg) {
        if (msg != null) {
            pendingMessages.add(msg);
            // Only the first enqueue after setup or after the timer was cancelled starts a timer;
            // later calls just add to the queue.
            if (timer == null && container != null && context != null) {
                startTimer();
            }
        }
    }

    private static View createItemView(AnimMessage msg) {
        return new GiftItemView(context, msg);
    }

    /**
     * Called on the UI thread by the timer's tick. The shared out-animation gets a new listener
     * bound to this position, and context must be an Activity to reach the UI thread.
     */
    static void animateChildOut(int position) {
        if (position < container.getChildCount()) {
            final View item = container.getChildAt(position);
            Animation anim = giftOutAnimation;
            anim.setAnimationListener(new ChildAnimationListener(position));
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    item.startAnimation(giftOutAnimation);
                }
            });
        }
    }

    private static void startTimer() {
        timer = new Timer();
        timer.schedule(new DrainTimerTask(), 0, 1500L);
    }

    private static View findItemView(AnimMessage msg) {
        View v = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            AnimMessage message = (AnimMessage) container.getChildAt(i).getTag();
            // Rows match on sender and gift name only, and the first match wins.
            if (message.getUserName().equals(msg.getUserName())
                    && message.getGiftName().equals(msg.getGiftName())) {
                v = container.getChildAt(i);
                break;
            }
        }
        return v;
    }

    static void showMessage(AnimMessage msg) {
        View view = findItemView(msg);
        if (view == null) {
            View item = createItemView(msg);
            container.addView(item);
            container.invalidate();
        } else {
            AnimMessage tag = (AnimMessage) view.getTag();
            // Example: a finished row showing x3 keeps its counter tag at 4; adding 2 makes the
            // total 5, so the text jumps to x4 and the combo pulses step it to x5. If a combo is
            // still running, it reaches the higher total by itself because each pulse rereads the
            // total.
            tag.setGiftNum(tag.getGiftNum() + msg.getGiftNum());
            view.setTag(tag);
            if (tag.isComboAnimationOver()) {
                MagicTextView giftNum = (MagicTextView) view.findViewById(R.id.giftNum);
                giftNum.setText("x" + giftNum.getTag());
                ((GiftItemView) view).animateCombo(giftNum);
            }
        }
    }

    public static void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        pendingMessages.clear();
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        // The out-animation is dropped, so init must run again before any row can be animated out.
        giftOutAnimation = null;
        context = null;
    }
}
