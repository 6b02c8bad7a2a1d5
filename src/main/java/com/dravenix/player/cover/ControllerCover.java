/*
 * Drives the full-screen playback controller: a top bar with back, title, definition and share;
 * play/pause and replay overlays; a draggable seek bar; and a thin bottom progress bar shown while
 * the panels are hidden. Timer callbacks update both bars and the time text unless
 * progressUpdateEnabled is off during a drag or seek. Taps toggle the panels, mHandler auto-hides
 * them 5000 ms after they are shown, and a seek-bar release reaches requestSeek through a handler
 * message. Player events set the play and completion state. Data event 4001 and event 2349 decide
 * the next button, and cover events 10001/10002 switch taps into a reset-only mode.
 */
package com.dravenix.player.cover;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.player.PlayerSettings;
import com.dravenix.lookface.ui.player.bean.VideoRecommendBean;
import com.dravenix.player.config.PlayerInitializer;
import com.dravenix.player.core.DisplayUtil;

import java.io.Serializable;
import java.util.List;

public class ControllerCover extends com.kk.taurus.playerbase.cover.base.BaseCover implements com.kk.taurus.playerbase.callback.GestureObserver, ProgressCallback {

    /**
     * Both must stay final with constant initializers, because handleReceiverMessage uses them as
     * case labels.
     */
    private final int hideControllerMsg = -301;
    private final int progressUpdateMsg = -302;
    /**
     * Delay before hideControllerMsg hides the panels; every reschedule restarts the full 5000 ms.
     */
    private final long hideDelayMillis = 5000L;
    final int controllerTimeoutMs = 5000;
    private View topContainer, bottomContainer;
    private View progressContainer, playPauseContainer, replayContainer;
    private ImageView backView, playPauseView, playStateIcon, nextView, shareView;
    private TextView currentTimeView, totalTimeView, titleView, definitionView, nextTipView;
    private SeekBar seekBar;
    private ProgressBar bottomProgressBar;
    /**
     * False while the user drags or after onSeekChanged, so player callbacks cannot move the bar
     * under the finger. It is turned back on by -9041007, enableProgressUpdate(), or a stop-tracking with nothing to
     * seek.
     */
    private boolean progressUpdateEnabled = true;
    /**
     * Attached to the seek bar only on events -9041026 and -9041002, so drags before either event
     * reach no listener.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Only user drags update the time text here; updateProgress sets the text itself
                // when it moves the bar.
                updateTimeText(progress, seekBar.getMax());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Bundle bundle = obtainBundle();
            bundle.putInt("int_data", seekBar.getProgress());
            notifyCoverEvent(-7041006, bundle);
            // Turning updates off keeps onTimerUpdate from moving the thumb under the finger, and
            // removing the hide message keeps the panels open during the drag.
            setProgressUpdateEnabled(false);
            removeHideMessage();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // With no mPlayer, an empty bar or getDuration() <= 0 there is nothing to seek, so updates resume
            // and no seek is sent.
            if (mPlayer == null || seekBar.getMax() <= 0 || getDuration() <= 0) {
                setProgressUpdateEnabled(true);
                return;
            }
            Bundle bundle = obtainBundle();
            bundle.putInt("int_data", seekBar.getProgress());
            notifyCoverEvent(-7041007, bundle);
            int progress = seekBar.getProgress();
            // Goes through mHandler as progressUpdateMsg; handleReceiverMessage(Message) hands the position to requestSeek. Progress
            // updates stay off until re-enabled.
            sendProgressMessage(progress);
            // The hide timer restarts only after a real seek; on the early-return path it stays
            // removed, so the panels remain until a tap.
            scheduleHideMessage();
        }
    };

    /**
     * Position of the current item in recommendList, read from PlayerSettings.getCurrent() on
     * event 2349; it is 0 until then.
     */
    private int currentIndex;
    private List<VideoRecommendBean.RecommendVideoItem> recommendList;
    /**
     * Set on event -9041008 only when no next video exists, and cleared on -9041013; while it is
     * set, single taps do not toggle the panels and double taps are ignored.
     */
    private boolean playbackCompleted;
    /**
     * True from cover event 10001 until 10002.
     */
    private boolean coverEventActive;

    public ControllerCover(Context context) {
        super(context);
    }

    @Override
    protected void afterCoverViewInit() {
        setPlayPauseVisible(true);
        setProgressContainerVisible(false);
    }

    @Override
    public void onReceiverDataEvent(int eventCode, Object data) {
        super.onReceiverDataEvent(eventCode, data);
        switch (eventCode) {
            case 4001:
                // Data that is not a List keeps the previous list; element types are not checked.
                // The next button is refreshed either way.
                if (data != null && data instanceof List) {
                    recommendList = (List<VideoRecommendBean.RecommendVideoItem>) data;
                }
                updateNextButton();
                break;
        }
    }

    private VideoRecommendBean.RecommendVideoItem getRecommendItem(int index) {
        // Gives null for an index past the end: with size 3, index 3 gives null and index 2 gives
        // the last item.
        return recommendList == null || index > recommendList.size() - 1 ? null : recommendList.get(index);
    }

    private boolean hasNextVideo() {
        // Needs at least two items and a currentIndex before the last one: with size 3, index 1
        // gives true and index 2 gives false.
        if (recommendList == null || recommendList.size() <= 1) {
            return false;
        }
        if (currentIndex >= recommendList.size() - 1) {
            return false;
        }
        return true;
    }

    @Override
    protected void onCoverViewInit() {
        topContainer = findViewById(R.id.layout_player_controller_cover_top_container);
        bottomContainer = findViewById(R.id.layout_player_controller_cover_bottom_controller_container);
        progressContainer = findViewById(R.id.layout_player_controller_cover_progress_bar_container);
        playPauseContainer = findViewById(R.id.layout_controller_cover_play_pause_rl);
        replayContainer = findViewById(R.id.layout_controller_cover_replay_rl);
        backView = findViewById(R.id.layout_controller_cover_back_iv);
        playPauseView = findViewById(R.id.layout_controller_cover_play_pause_iv);
        playStateIcon = findViewById(R.id.layout_player_controller_play_state_icon_iv);
        nextView = findViewById(R.id.layout_player_controller_play_next_iv);
        shareView = findViewById(R.id.layout_controller_cover_share_icon_iv);
        currentTimeView = findViewById(R.id.layout_player_controller_cover_current_time_tv);
        titleView = findViewById(R.id.layout_controller_cover_title_tv);
        definitionView = findViewById(R.id.layout_player_controller_definition_tv);
        nextTipView = findViewById(R.id.layout_player_controller_play_next_tip_tv);
        totalTimeView = findViewById(R.id.layout_player_controller_cover_total_time_tv);
        seekBar = findViewById(R.id.layout_player_controller_cover_seek_bar);
        bottomProgressBar = findViewById(R.id.layout_player_controller_cover_progressBar);

        // Each listener holds this cover and calls one of its package-private on*Click methods.
        backView.setOnClickListener(BackClickListener.create(this));
        playPauseView.setOnClickListener(PlayPauseClickListener.create(this));
        playStateIcon.setOnClickListener(PlayStateClickListener.create(this));
        replayContainer.setOnClickListener(ClickForwarderSecondary.create(this));
        definitionView.setOnClickListener(DefinitionClickListener.create(this));
        nextView.setOnClickListener(NextClickListener.create(this));
        shareView.setOnClickListener(ShareClickListener.create(this));

        adjustTopPadding();
    }

    void onPlayPauseClick(View view) {
        togglePlayPause();
    }

    void onBackClick(View view) {
        notifyCoverEvent(20006, null);
    }

    void onPlayStateClick(View view) {
        togglePlayPause();
    }

    void onReplayClick(View view) {
        // Both overlays are hidden before the replay request, which passes position 0.
        setPlayPauseVisible(false);
        setReplayVisible(false);
        requestReplay(0);
    }

    void onDefinitionClick(View view) {
        notifyCoverEvent(20005, null);
    }

    void onNextClick(View view) {
        notifyCoverEvent(20008, null);
    }

    void onShareClick(View view) {
        notifyCoverEvent(20009, null);
    }

    private void adjustTopPadding() {
        // From KITKAT on, the top bar's top padding is set to 90% of the status bar height: 24 px
        // gives (int) 21.6 = 21 px. The value replaces the existing top padding rather than adding
        // to it, and the other sides are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int topPadding = DisplayUtil.getStatusBarHeight(mContext);
            topContainer.setPadding(topContainer.getPaddingLeft(),
                    (int) (topPadding * 0.9f),
                    topContainer.getPaddingRight(),
                    topContainer.getPaddingBottom());
        }
    }

    /**
     * Pause goes out as cover event 20010, while resume calls requestResume directly; both
     * branches set the icons at once instead of waiting for a player event.
     */
    private void togglePlayPause() {
        if (isPlaying()) {
            sendPauseRequest();
        } else {
            requestResume();
            updatePlayPauseIcon(true);
        }
    }

    private void sendPauseRequest() {
        notifyCoverEvent(20010, null);
        updatePlayPauseIcon(false);
    }

    private void setCurrentTimeText(String text) {
        currentTimeView.setText(text);
    }

    private void setTotalTimeText(String text) {
        totalTimeView.setText(text);
    }

    private void setSeekProgress(int progress) {
        seekBar.setProgress(progress);
    }

    private void setSecondaryProgress(int progress) {
        seekBar.setSecondaryProgress(progress);
    }

    private void setSeekMax(int total) {
        seekBar.setMax(total);
    }

    public void setProgressUpdateEnabled(boolean enabled) {
        progressUpdateEnabled = enabled;
    }

    public void setShareVisible(boolean visible) {
        shareView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setTopVisible(boolean visible) {
        topContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setReplayVisible(boolean visible) {
        replayContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setNextVisible(boolean visible) {
        nextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateDefinitionFromSource() {
        com.kk.taurus.playerbase.setting.Rate dataSource = getCurrentDefinition();
        if (dataSource != null) {
            String definition = dataSource.getRateName();
            if (!TextUtils.isEmpty(definition)) {
                setDefinitionText(definition);
            }
        }
    }

    private void setNextTipVisible(boolean visible) {
        nextTipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setProgressContainerVisible(boolean visible) {
        progressContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setBottomProgressVisible(boolean visible) {
        bottomProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setPlayPauseVisible(boolean visible) {
        playPauseContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateTitle() {
        // The title is read from PlayerInitializer's data provider on every call, and an empty
        // title leaves the old text in place.
        setTitleText(PlayerInitializer.getDataProvider().getTitle());
    }

    private void setTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
    }

    private void setDefinitionText(String text) {
        if (!TextUtils.isEmpty(text)) {
            definitionView.setText(text);
        }
    }

    private void setNextTipText(String text) {
        if (!TextUtils.isEmpty(text)) {
            nextTipView.setText(text);
        }
    }

    private void updatePlayPauseIcon(boolean playing) {
        playPauseView.setImageResource(playing ? R.drawable.player_sdk_pause_hor : R.drawable.player_sdk_play_hor);
        playStateIcon.setImageResource(playing ? R.drawable.play_sdk_state_pause : R.drawable.play_sdk_state_play);
    }

    /**
     * Hiding swaps in the bottom progress bar, cancels any pending auto-hide and refreshes the
     * title.
     */
    private void hideControllerPanels() {
        setTopVisible(false);
        setShareVisible(false);
        hidePlayPauseAndReplay();
        setProgressContainerVisible(false);
        setBottomProgressVisible(true);
        removeHideMessage();
        updateTitle();
    }

    private void showControllerPanels() {
        // Full panels appear only while isPlayingInProgress() holds, and showing them schedules
        // the auto-hide.
        if (isPlayingInProgress()) {
            setTopVisible(true);
            setShareVisible(true);
            updateReplayState();
            setProgressContainerVisible(true);
            updateDefinitionFromSource();
            setBottomProgressVisible(false);
            scheduleHideMessage();
            updateTitle();
        } else {
            // Otherwise the panels are cleared and the bottom bar is hidden again. The top bar is
            // shown unless playback has completed, which gives a top-bar-only layout.
            hideControllerPanels();
            setBottomProgressVisible(false);

            if (playbackCompleted) {
                setTopVisible(false);
            } else {
                setTopVisible(true);
            }
        }
    }

    private boolean isPlayingInProgress() {
        // Full panels need the controller enabled, getDuration() > 0, getDuration() > getCurrentPosition() and playback not completed.
        return PlayerInitializer.getDataProvider().isControllerEnabled()
                && getDuration() > 0
                && getDuration() > getCurrentPosition()
                && !playbackCompleted;
    }

    private void hidePlayPauseAndReplay() {
        setPlayPauseVisible(false);
        setReplayVisible(false);
    }

    private void updateReplayState() {
        if (playbackCompleted) {
            setPlayPauseVisible(false);
            setReplayVisible(true);
        } else {
            setPlayPauseVisible(true);
            setReplayVisible(false);
        }
    }

    /**
     * The progress container's visibility is what decides whether the panels count as shown.
     */
    private boolean isControllerVisible() {
        return progressContainer.getVisibility() == View.VISIBLE;
    }

    private void toggleControllerVisibility() {
        if (isControllerVisible()) {
            hideControllerPanels();
        } else {
            showControllerPanels();
        }
    }

    private void togglePlayback() {
        // Unlike togglePlayPause, this asks getPlayer() directly and leaves the icons alone on
        // resume; they change only when an event such as -9041010 or -9041004 arrives.
        if (getPlayer().isPlaying()) {
            sendPauseRequest();
        } else {
            requestResume();
        }
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        // While the error cover is up, a tap only restores the reset layout; after completion a
        // tap does nothing.
        if (coverEventActive) {
            resetControllerLayout();
        } else if (!playbackCompleted) {
            toggleControllerVisibility();
        }
    }

    /**
     * Leaves only the top bar visible, without share; it is used for cover event 10001 and player
     * event 80000.
     */
    private void resetControllerLayout() {
        hideControllerPanels();
        setTopVisible(true);
        setShareVisible(false);
        setBottomProgressVisible(false);
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
        // Ignored while another cover is active or after completion; otherwise getPlayer().isPlaying()
        // picks pause or play.
        if (coverEventActive || playbackCompleted) {
            return;
        }
        togglePlayback();
    }

    @Override
    public void onDown(MotionEvent event) {

    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

    }

    @Override
    public void onHorizontalSlide(float distanceX, MotionEvent e1, MotionEvent e2, float distanceDeltaX, float distanceDeltaY) {

    }

    @Override
    public void onRightVerticalSlide(float touchDownX, MotionEvent e1, MotionEvent e2, float distanceDeltaX, float distanceDeltaY) {

    }

    @Override
    public void onLeftVerticalSlide(float touchDownY, MotionEvent e1, MotionEvent e2, float distanceDeltaX, float distanceDeltaY) {

    }

    @Override
    public void onGestureDirection(boolean gestureInProgress) {

    }

    @Override
    public void onEndGesture() {
        // re-enable progress updates through the cover's handler
        mHandler.post(EnableProgressUpdateTask.create(this));
    }

    final void enableProgressUpdate() {
        setProgressUpdateEnabled(true);
    }

    @Override
    public void onTimerUpdate(int position, int total, int percent) {
        super.onTimerUpdate(position, total, percent);
        // Invalid ticks change nothing: a position of 0, a total of 0, or a position past the
        // total such as (130000, 120000).
        if (position <= 0 || total <= 0 || total < position) {
            return;
        }
        // The next-video tip is updated even while progress updates are off.
        updateNextVideoTip(position, total, percent);
        // 控制进度条和时间显示
        if (progressUpdateEnabled) {
            updateProgress(position, total, percent);
        }
    }

    /**
     * Sets both bars' max to total and shows the formatted times; onSeekChanged calls it directly
     * as well as the timer path.
     */
    public void updateProgress(int position, int total, int percent) {
        applySeekProgress(position, total, percent);
        updateTimeText(position, total);
        applyBottomProgress(position, total, percent);
    }

    private void updateNextVideoTip(int position, int total, int percent) {
        boolean playing = isPlaying();
        // Shown in the last 5000 ms while isPlaying() holds: total 120000 at 115500 shows it. With no
        // titled next item, the tip keeps its current visibility.
        if (total - position <= 5000 && playing) {
            // When currentIndex + 1 is past the list this gives null, so no tip appears on the
            // last item.
            VideoRecommendBean.RecommendVideoItem item = getRecommendItem(currentIndex + 1);
            if (item != null) {
                VideoRecommendBean.VideoInfo info = item.getVideo();
                if (info != null && !TextUtils.isEmpty(info.getTitle())) {
                    setNextTipVisible(true);
                    setNextTipText("即将播出" + info.getTitle());
                }
            }
        } else {
            setNextTipVisible(false);
        }
    }

    private void resetProgress() {
        // All zeros clear both bars and the time text when a new data source arrives.
        applySeekProgress(0, 0, 0);
        updateTimeText(0, 0);
        applyBottomProgress(0, 0, 0);
    }

    private void updateTimeText(int position, int total) {
        setCurrentTimeText(com.kk.taurus.playerbase.utils.TimeUtil.getTime(position));
        setTotalTimeText(com.kk.taurus.playerbase.utils.TimeUtil.getTime(total));
    }

    private void applySeekProgress(int position, int total, int percent) {
        setSeekMax(total);
        setSeekProgress(position);
        // Secondary progress is percent of total, computed in long so the product cannot overflow
        // int: a total of 120000 at 50 gives 60000.
        setSecondaryProgress((int) ((long) total * percent / 100));
    }

    private void applyBottomProgress(int position, int total, int percent) {
        bottomProgressBar.setMax(total);
        bottomProgressBar.setProgress(position);
        bottomProgressBar.setSecondaryProgress((int) ((long) total * percent / 100));
    }

    @Override
    protected void onBindPlayer() {
        super.onBindPlayer();
        // Matches the icons to the player's state at binding, before any play event arrives.
        updatePlayPauseIcon(isPlaying());
    }

    @Override
    public void onNotifyPlayEvent(int eventCode, Bundle bundle) {
        super.onNotifyPlayEvent(eventCode, bundle);
        switch (eventCode) {
            // Event -9042011 brings back the play overlay and hides the bottom bar; -9042010 does
            // the reverse and refreshes the title.
            case -9042011:
                setPlayPauseVisible(true);
                setBottomProgressVisible(false);
                break;
            case -9042010:
                setPlayPauseVisible(false);
                setBottomProgressVisible(true);
                updateTitle();
                break;
            case -9041026:
                seekBar.setOnSeekBarChangeListener(seekBarListener);
                updatePlayPauseIcon(isPlaying());
                break;
            case -9041013:
                // A new data source (event -9041013) clears completion, the tip and both bars, and
                // takes the definition from the bundle's "video_data".
                playbackCompleted = false;
                setNextTipVisible(false);
                resetProgress();
                updateDefinitionFromData(bundle);
                break;
            case -9041010:
                updatePlayPauseIcon(true);
                break;
            case -9041009:
                updatePlayPauseIcon(false);
                break;
            case -9041008:
                // When a next video exists, completion leaves the controller unchanged; otherwise
                // it switches to the replay overlay and stops taps from toggling.
                if (!hasNextVideo()) {
                    playbackCompleted = true;
                    hideControllerPanels();
                    setPlayPauseVisible(false);
                    setReplayVisible(true);
                    setBottomProgressVisible(false);
                }
                break;
            case -9041007:
                // Re-enables the updates that a drag or onSeekChanged turned off.
                setProgressUpdateEnabled(true);
                break;
            case -9041004:
                updatePlayPauseIcon(true);
                break;
            case -9041002:
                seekBar.setOnSeekBarChangeListener(seekBarListener);
                break;
            case 2330:
                updateTitle();
                break;

            case 2349:
                // The index read here drives hasNextVideo, so both the next button and the next
                // tip follow it.
                currentIndex = PlayerSettings.getCurrent();
                updateTitle();
                updateNextButton();
                break;
            case 80000:
                resetControllerLayout();
                break;
        }
    }

    private void updateNextButton() {
        setNextVisible(hasNextVideo());
    }

    private void updateDefinitionFromData(Bundle data) {
        if (data == null) {
            return;
        }
        Serializable serializable = data.getSerializable("video_data");
        if (serializable != null && serializable instanceof com.kk.taurus.playerbase.setting.VideoData) {
            com.kk.taurus.playerbase.setting.VideoData dataSource = (com.kk.taurus.playerbase.setting.VideoData) serializable;
            com.kk.taurus.playerbase.setting.Rate defItem = dataSource.getRate();
            if (defItem != null) {
                setDefinitionText(defItem.getRateName());
            }
        }
    }


    @Override
    public void onCoverEvent(int eventCode, Bundle bundle) {
        super.onCoverEvent(eventCode, bundle);
        switch (eventCode) {
            // 10001 and 10002 are the codes ErrorCover.onCoverVisibilityChanged(int) passes to notifyCoverEvent(...) when its visibility
            // changes. While active, taps only reset the layout.
            case 10001: {
                coverEventActive = true;
                resetControllerLayout();
            }
            break;
            case 10002: {
                // Clearing the flag does not restore the panels; the next tap toggles them
                // normally.
                coverEventActive = false;
            }
        }
    }

    private void sendProgressMessage(int progress) {
        // The seek uses a different what value from the hide message, so removeHideMessage never
        // cancels a pending seek.
        Message message = Message.obtain();
        message.what = progressUpdateMsg;
        // Boxed as Integer; handleReceiverMessage(Message) unboxes it with an (int) cast, so obj must stay an Integer.
        message.obj = progress;
        mHandler.sendMessage(message);
    }


    private void removeHideMessage() {
        mHandler.removeMessages(hideControllerMsg);
    }

    private void scheduleHideMessage() {
        removeHideMessage();
        // Removing first keeps at most one hide pending, so each call restarts the 5000 ms delay.
        mHandler.sendEmptyMessageDelayed(hideControllerMsg, hideDelayMillis);
    }


    @Override
    protected void handleReceiverMessage(Message message) {
        super.handleReceiverMessage(message);
        int msgCode = message.what;
        switch (msgCode) {
            case progressUpdateMsg:
                int timePosition = (int) message.obj;
                // The target is the seek bar's progress, which is in the same units as the timer
                // callbacks, because the bar's max is the total passed to updateProgress.
                requestSeek(timePosition);
                break;
            case hideControllerMsg:
                // Auto-hide calls hideControllerPanels even when the panels are already hidden.
                hideControllerPanels();
                break;
        }
    }

    @Override
    public void onSeekChanged(int position, int total, int percent) {
        // Updates are turned off so timer ticks cannot overwrite the seek preview; event -9041007
        // turns them back on.
        setProgressUpdateEnabled(false);
        updateProgress(position, total, percent);
    }

    @Override
    public View initCoverLayout(Context context) {
        return View.inflate(context, R.layout.layout_video_player_full_screen_controller_cover, null);
    }

    @Override
    protected void onCoverDetachedFromContainer() {
        super.onCoverDetachedFromContainer();
        // The pending hide message is dropped so it cannot fire after the cover is detached.
        removeHideMessage();
    }

    @Override
    public int getCoverLevel() {
        return 4;
    }
}
