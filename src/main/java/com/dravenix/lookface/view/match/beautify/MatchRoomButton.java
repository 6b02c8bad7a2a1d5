/*
 * Shows a match button that counts down from 5 in its label, one step per second, and then clicks
 * itself to start matching; a tap during the countdown cancels it. Each tap toggles the matching
 * flag when the network is available. Turning it on shows the animal icon and starts
 * ColorCycleTask, which swaps icon and background through buttonStyles every frameDelay
 * milliseconds; turning it off calls reset. Both Runnables repost themselves on this view's
 * message queue, so only removeCallbacks in resetState and onDetachedFromWindow ends them.
 * OnMatchClickListener hears the new state after each toggle.
 */
package com.dravenix.lookface.view.match.beautify;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.util.CommonUtils;

/**
 * @description :匹配房间Button
 */
public class MatchRoomButton extends LinearLayout {
    //button随机颜色变化时间
    private int frameDelay = 300;
    /**
     * Index of the next buttonStyles row to show; ColorCycleTask keeps it within 0..4 and
     * resetState sets it back to 0.
     */
    private int frameIndex;
    private ColorCycleTask colorTask;
    private CountDownTask countDownTask;
    /**
     * Flipped only by clicks, including the countdown's self-click, and cleared by resetState.
     */
    private boolean matching;
    /**
     * True from inflation until the countdown ends or a click cancels it; it tells onButtonClicked
     * whether countDownTask still needs removing.
     */
    private boolean counting;
    private OnMatchClickListener clickListener;
    /**
     * Five rows of {icon drawable, background color}, cycled in order by ColorCycleTask.
     */
    private int[][] buttonStyles = {
            {R.drawable.icon_match_btn_01, R.color.match_btn_bg_1},
            {R.drawable.icon_match_btn_02, R.color.match_btn_bg_2},
            {R.drawable.icon_match_btn_03, R.color.match_btn_bg_3},
            {R.drawable.icon_match_btn_04, R.color.match_btn_bg_4},
            {R.drawable.icon_match_btn_05, R.color.match_btn_bg_5}};
    @BindView(R.id.main_match_btn_iv)
    ImageView mAnimalIcon;
    @BindView(R.id.main_match_cancel_iv)
    ImageView mCancelicon;
    @BindView(R.id.main_match_text)
    TextView mText;
    @BindView(R.id.main_match_btn_rl)
    RelativeLayout mRootView;
    /**
     * Seconds left before the automatic click; CountDownTask shows the value and decrements it,
     * and acts when it reaches 0.
     */
    private int countdown = 5;


    public MatchRoomButton(Context context) {
        super(context);
        initView();
    }

    public MatchRoomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MatchRoomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_match_btn, this, true);
        ButterKnife.bind(this, inflate);
        //等待进入匹配倒计时5秒
        countDownTask = new CountDownTask();
        counting = true;
        // A 0 ms delay runs the first countdown step on the next pass of the message queue, so the
        // label shows 5 at once and later steps follow a second apart.
        postDelayed(countDownTask,0);

        setOnClickListener(this::onButtonClicked);
    }

    private void onButtonClicked(View view) {
        // Any click ends the countdown, so a tap during it replaces the automatic start instead of
        // adding a second toggle later.
        if(counting) {
            counting = false;
            removeCallbacks(countDownTask);
            countDownTask = null;
        }
        if (CommonUtils.isNetworkAvailable()) {
            // Offline clicks leave matching unchanged and never reach clickListener; only the
            // toast appears.
            matching = !matching;
            if (matching) {
                startMatching();
            } else {
                reset();
            }
            if (clickListener != null) {
                clickListener.onMatchClicked(view,matching);
            }
        } else {
            MToastUtils.showShortToast(App.getInstance(), R.string.TX_ERROR_CODE_NETWORK_FAIL);
        }
    }


    public void setClickListener(OnMatchClickListener listener) {
        clickListener = listener;
    }

    /**
     * 重置状态
     */
    public void reset() {
        resetState(false);
    }

    /**
     * showAnotherTry picks the failure label over the ready label. Both paths stop the color
     * cycle, hide the animal icon, and restore the arrow icon and the fixed blue background.
     * Called from outside, it does not notify clickListener.
     */
    public void resetState(boolean showAnotherTry) {
        matching = false;
        removeCallbacks(colorTask);
        colorTask = null;
        frameIndex = 0;
        mAnimalIcon.setVisibility(GONE);
        if (showAnotherTry) {
            mText.setText(getResources().getString(R.string.match_failure_have_another_try));
        } else {
            mText.setText(getResources().getString(R.string.ready_to_find_room));
        }
        mCancelicon.setImageResource(R.drawable.icon_arrow_right);
        mRootView.setBackgroundColor(getResources().getColor(R.color.blue_5F42E3));
    }

    /**
     * 启动寻找
     */
    private void startMatching() {
        mAnimalIcon.setVisibility(VISIBLE);
        mText.setText(getResources().getString(R.string.strive_matching));
        mCancelicon.setImageResource(R.drawable.icon_matching_cancel);
        // The existing task is reused if present; resetState nulls it, so a fresh one is created
        // after each stop.
        if (colorTask == null) {
            colorTask = new ColorCycleTask();
        }
        postDelayed(colorTask, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (colorTask != null) {
            removeCallbacks(colorTask);
            colorTask = null;
        }
        if (countDownTask != null) {
            removeCallbacks(countDownTask);
            countDownTask = null;
        }
    }

    /**
     * 改变button背景颜色
     */
    private class ColorCycleTask implements Runnable {
        @Override
        public void run() {
            // Example: frameIndex 4 shows the fifth style and then wraps to 0, so the five styles
            // repeat every 5 × 300 = 1500 ms.
            mAnimalIcon.setImageResource(buttonStyles[frameIndex][0]);
            mRootView.setBackgroundColor(getResources().getColor(buttonStyles[frameIndex][1]));
            frameIndex++;
            if (frameIndex > buttonStyles.length - 1) {
                frameIndex = 0;
            }
            postDelayed(this, frameDelay);
        }
    }

    //进入匹配房间倒计时
    private class CountDownTask implements Runnable {
        @Override
        public void run() {
            if (countdown == 0) {
                //倒计时结束，进入一次匹配
                counting = false;
                // counting is cleared first so onButtonClicked skips its cancel step. performClick
                // then runs the same path as a tap, including the network check. This branch does
                // not repost, which ends the countdown.
                performClick();
                removeCallbacks(countDownTask);

            } else {
                String s = String.format(getResources().getString(R.string.count_down_match), countdown);
                SpannableString spannableString = new SpannableString(s);
                // The first four characters are white, the countdown digits plus one more
                // character are blue, and the rest is white. Example: countdown 5 has length 1, so
                // blue covers [4, 6) and white resumes at 6.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_310A84)), 4, String.valueOf(countdown).length() + 4 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), String.valueOf(countdown).length() + 4 + 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mText.setText(spannableString);
                // After 1 is shown the value becomes 0, so the click happens on the next run,
                // about five seconds after inflation.
                countdown--;
                postDelayed(this, 1000);
            }

        }
    }


    /**
     * Receives the button and the new matching state after each click made while the network is
     * available.
     */
    public interface OnMatchClickListener {
        void onMatchClicked(View view,Boolean isMatching);
    }

    public boolean isMatching() {
        return matching;
    }
}
