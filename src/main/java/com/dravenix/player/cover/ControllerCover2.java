/*
 * Player control overlay with a centre play/pause or replay control, a bottom bar (time texts,
 * seek bar, screen-switch icon and dark background) and a thin bottom progress bar that is shown
 * while the bottom bar is collapsed. Timer updates from the player feed both bars. Seek bar drags
 * report cover events and post the seek through mHandler, freezing bar updates until -9041007
 * arrives. Single and double taps pass through canShowControls(); expanding arms a 5000 ms
 * auto-hide message that collapses the controls again. Play events switch the icon, visibility and
 * isPendingReplay, and recommendList with currentIndex decides whether completion at -9041008
 * shows the replay layout.
 */
package com.dravenix.player.cover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.taurus.playerbase.inter.IPlayer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.player.PlayerSettings;
import com.dravenix.lookface.ui.player.bean.VideoRecommendBean;
import com.dravenix.player.config.PlayerInitializer;

import java.util.List;

public class ControllerCover2 extends com.kk.taurus.playerbase.cover.base.BaseCover implements com.kk.taurus.playerbase.callback.GestureObserver {

    /**
     * Message codes for mHandler, handled in handleReceiverMessage(Message). They must stay different from each other.
     */
    private final int hideMessageWhat = -301;
    private final int progressMessageWhat = -302;
    /**
     * Delay before the hide message collapses the controllers. scheduleHide() restarts it, so each
     * expand or finished seek pushes the collapse 5000 ms later.
     */
    private final long hideDelayMillis = 5000;

    /**
     * Set when the replay layout is shown (status 6 at -9042010, or -9041008 with no next video)
     * and cleared only at -9041013. While true, canShowControls() fails and updatePlayPauseState()
     * shows replay instead of play/pause.
     */
    private boolean isPendingReplay;
    /**
     * False while a drag or its seek is in progress. updateSeekBar() then skips timer updates so
     * the thumb is not moved under the finger.
     */
    private boolean controlsEnabled = true;

    private View bottomControllerContainer;
    private View progressBarContainer;
    private View bottomDarkBackground;
    private View playPauseLayout;
    private View replayLayout;
    private ImageView playPauseIcon;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private SeekBar seekBar;
    private ProgressBar bottomProgressBar;
    private ImageView screenSwitchIcon;

    /**
     * Replaced at data event 4001. hasNextVideo() compares its size with currentIndex.
     */
    private List<VideoRecommendBean.RecommendVideoItem> recommendList;
    /**
     * Copied from PlayerSettings.getCurrent() at event 2349 and stays 0 until then.
     */
    private int currentIndex;
    /**
     * One shared instance, attached in bindPlayer() and attached again at event -9041002.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags rewrite the time text here. Playback progress arrives through
            // onTimerUpdate(int, int, int).
            if (fromUser) {
                updateTimeText(progress, seekBar.getMax());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Reports the start position as cover event -7041006, freezes timer updates to the
            // seek bar, and cancels the auto-hide so the bar stays up while dragging.
            Bundle bundle = obtainBundle();
            bundle.putInt("int_data", seekBar.getProgress());
            notifyCoverEvent(-7041006, bundle);
            setControlsEnabled(false);
            removeHideMessage();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only with mPlayer present and both maxima positive. If it seeks, controlsEnabled
            // stays false until -9041007 arrives.
            if (mPlayer != null && seekBar.getMax() > 0 && getDuration() > 0) {
                Bundle bundle = obtainBundle();
                bundle.putInt("int_data", seekBar.getProgress());
                notifyCoverEvent(-7041007, bundle);
                int seekProgress = seekBar.getProgress();
                // Posted through mHandler, so the seek runs after this callback returns.
                sendSeekMessage(seekProgress);
                // Restarts the auto-hide that was cancelled when the drag started.
                scheduleHide();
            } else {
                // No seek was sent, so no -9041007 will arrive to re-enable updates; it is done
                // here instead.
                setControlsEnabled(true);
            }
        }
    };

    public ControllerCover2(Context context) {
        super(context);
    }

    @Override
    protected void afterCoverViewInit() {
        // Starting layout: centre control shown and bottom bar hidden. The thin bar's visibility
        // is not set here.
        setPlayPauseVisible(true);
        setBottomVisible(false);
    }

    @Override
    public void onReceiverDataEvent(int eventCode, Object bundle) {
        super.onReceiverDataEvent(eventCode, bundle);
        switch (eventCode) {
            // Only a List payload replaces recommendList. Null or any other payload keeps the
            // previous list.
            case 4001:
                if (bundle != null && bundle instanceof List) {
                    this.recommendList = (java.util.List<VideoRecommendBean.RecommendVideoItem>) bundle;
                }
                break;
            default:
                break;
        }
    }

    private boolean hasNextVideo() {
        // True only when an item follows currentIndex. Example: with size 3, index 1 gives true
        // and index 2 gives false; a null or empty list gives false.
        return recommendList != null && recommendList.size() > 0 && currentIndex < recommendList.size() - 1;
    }

    @Override
    protected void onCoverViewInit() {
        // Each view is looked up once, and every setter below uses these fields without null
        // checks, so the layout must contain all of these ids.
        bottomControllerContainer = findViewById(R.id.layout_player_controller_cover_bottom_controller_container);
        progressBarContainer = findViewById(R.id.layout_player_controller_cover_progress_bar_container);
        bottomDarkBackground = findViewById(R.id.layout_player_controller_cover_bottom_dark_bg_rl);
        playPauseLayout = findViewById(R.id.layout_controller_cover_play_pause_rl);
        replayLayout = findViewById(R.id.layout_controller_cover_replay_rl);
        playPauseIcon = (ImageView) findViewById(R.id.layout_controller_cover_play_pause_iv);
        currentTimeText = (TextView) findViewById(R.id.layout_player_controller_cover_current_time_tv);
        totalTimeText = (TextView) findViewById(R.id.layout_player_controller_cover_total_time_tv);
        seekBar = (android.widget.SeekBar) findViewById(R.id.layout_player_controller_cover_seek_bar);
        bottomProgressBar = (android.widget.ProgressBar) findViewById(R.id.layout_player_controller_cover_progressBar);
        screenSwitchIcon = (ImageView) findViewById(R.id.video_layout_player_screen_switch_iv);
        // Setting a click listener makes the container clickable, so taps on it are consumed there
        // with no action.
        progressBarContainer.setOnClickListener(EmptyClickListener2.getInstance());
        playPauseIcon.setOnClickListener(PlayPauseClickListener2.create(this));
        replayLayout.setOnClickListener(ReplayClickListener.create(this));
        screenSwitchIcon.setOnClickListener(ScreenSwitchClickListener.create(this));
    }

    static void noOp(View ignored) {
    }

    void togglePlayPause(View ignored) {
        togglePlayback();
    }

    /**
     * Hides both centre controls before requestReplay(0). isPendingReplay is not cleared here.
     */
    void replayClick(View ignored) {
        setPlayPauseVisible(false);
        setReplayVisible(false);
        requestReplay(0);
    }

    /**
     * Only reports cover event 20007 with no bundle. No view in this cover changes here.
     */
    void switchScreenClick(View ignored) {
        notifyCoverEvent(20007, null);
    }

    private void togglePlayback() {
        // If isPlaying() is true, sends 20010 and shows the play image. Otherwise calls requestResume() and shows the
        // pause image.
        if (isPlaying()) {
            pauseWithControls();
        } else {
            requestResume();
            setPlayPauseIcon(true);
        }
    }

    /**
     * Shared by the play/pause click and the double tap. Pausing goes out as cover event 20010,
     * and the icon switches to the play image at once.
     */
    private void pauseWithControls() {
        notifyCoverEvent(20010, null);
        setPlayPauseIcon(false);
    }

    private void setTimeVisible(boolean visible) {
        currentTimeText.setVisibility(visible ? View.VISIBLE : View.GONE);
        totalTimeText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setCurrentTimeText(String sec) {
        currentTimeText.setText(sec);
    }

    private void setTotalTimeText(String text) {
        totalTimeText.setText(text);
    }

    private void setSeekProgress(int progress) {
        seekBar.setProgress(progress);
    }

    private void setSecondaryProgress(int progress) {
        seekBar.setSecondaryProgress(progress);
    }

    private void setSeekMax(int max) {
        seekBar.setMax(max);
    }

    private void setSeekVisible(boolean visible) {
        seekBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setControlsEnabled(boolean enabled) {
        this.controlsEnabled = enabled;
    }

    private void setReplayVisible(boolean visible) {
        replayLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The time texts, seek bar and screen-switch icon share one visibility. The dark background is
     * set or cleared (null) with them. isSeekVisible() reads the seek bar's visibility as the
     * expanded flag.
     */
    private void setBottomVisible(boolean visible) {
        setTimeVisible(visible);
        setSeekVisible(visible);
        setScreenSwitchVisible(visible);
        bottomDarkBackground.setBackground(getBottomBackground(visible));
    }

    private Drawable getBottomBackground(boolean hasBackground) {
        Drawable drawable = null;
        if (hasBackground) {
            drawable = mContext.getResources().getDrawable(R.drawable.player_controller_bottom_bg);
        }
        return drawable;
    }

    private void setBottomProgressVisible(boolean visible) {
        bottomProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setPlayPauseVisible(boolean visible) {
        playPauseLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Alpha 0.2 is set at -9041026 and set back to 1 at -9042010 and -9041013.
     */
    private void dimPlayPause() {
        playPauseLayout.setAlpha(0.2f);
    }

    private void restorePlayPause() {
        playPauseLayout.setAlpha(1f);
    }

    private void setScreenSwitchVisible(boolean visible) {
        screenSwitchIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setPlayPauseIcon(boolean isPlaying) {
        playPauseIcon.setImageResource(isPlaying ? R.drawable.player_sdk_pause_hor : R.drawable.player_sdk_play_hor);
    }

    /**
     * Collapsed state: centre controls hidden, bottom bar hidden, thin bar shown and any pending
     * hide message removed. Reached from the hide message, a single tap while expanded, cover
     * event 10001, play event -9041004, showReplay(), and expandControllers() when its check
     * fails.
     */
    private void collapseControllers() {
        hideControls();
        setBottomVisible(false);
        setBottomProgressVisible(true);
        removeHideMessage();
    }

    /**
     * Expanded state: one centre control, the bottom bar shown, the thin bar hidden, and a 5000 ms
     * auto-hide armed.
     */
    private void expandControllers() {
        // Falls back to the collapsed state when the check fails. Example: at -9042010 with status
        // 7 but getDuration() 0, the controls collapse instead of expanding.
        if (!canShowControls()) {
            collapseControllers();
            return;
        }
        updatePlayPauseState();
        setBottomVisible(true);
        setBottomProgressVisible(false);
        scheduleHide();
    }

    private boolean canShowControls() {
        // Needs all of these: controller enabled by the data provider, positive getDuration(), getDuration() greater
        // than getCurrentPosition(), and no pending replay.
        return PlayerInitializer.getDataProvider().isControllerEnabled() && getDuration() > 0 && getDuration() > getCurrentPosition() && !isPendingReplay;
    }

    private void hideControls() {
        setPlayPauseVisible(false);
        setReplayVisible(false);
    }

    /**
     * Exactly one of the two centre controls is shown, chosen by isPendingReplay.
     */
    private void updatePlayPauseState() {
        if (isPendingReplay) {
            setPlayPauseVisible(false);
            setReplayVisible(true);
        } else {
            setPlayPauseVisible(true);
            setReplayVisible(false);
        }
    }

    private boolean isSeekVisible() {
        return seekBar.getVisibility() == View.VISIBLE;
    }

    /**
     * The seek bar's visibility stands for the expanded state. A tap collapses when it is visible
     * and expands otherwise.
     */
    private void onSingleTapToggle() {
        if (isSeekVisible()) {
            collapseControllers();
        } else {
            expandControllers();
        }
    }

    private void onDoubleTapToggle() {
        // Unlike togglePlayback(), resuming here does not set the icon. Only the pause branch
        // switches it.
        if (getPlayer().isPlaying()) {
            pauseWithControls();
        } else {
            requestResume();
        }
    }

    @Override
    public void onSingleTapUp(MotionEvent e) {
        // Taps are ignored entirely while canShowControls() is false, for example during a pending
        // replay or while the duration is not yet positive.
        if (canShowControls()) {
            onSingleTapToggle();
        }
    }

    @Override
    public void onDoubleTap(MotionEvent e) {
        // Same gate as the single tap.
        if (canShowControls()) {
            onDoubleTapToggle();
        }
    }

    /**
     * This cover reacts only to single and double taps. This and the remaining gesture callbacks
     * below are empty.
     */
    @Override
    public void onDown(MotionEvent e) {

    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

    }

    @Override
    public void onHorizontalSlide(float percent, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

    }

    @Override
    public void onRightVerticalSlide(float percent, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

    }

    @Override
    public void onLeftVerticalSlide(float percent, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

    }

    @Override
    public void onGestureDirection(boolean horizontalScroll) {

    }

    @Override
    public void onEndGesture() {

    }

    @Override
    public void onTimerUpdate(int position, int duration, int bufferPercent) {
        super.onTimerUpdate(position, duration, bufferPercent);
        // Continues only when both of the first two values are positive and the second is at least
        // the first. The first is shown as the current value, the second as the max. Example:
        // onTimerUpdate(30000, 120000, 50) gives bar max 120000 and progress 30000.
        if (position <= 0 || duration <= 0 || duration < position) {
            return;
        }
        updateSeekBar(position, duration, bufferPercent);
        updateTimeText(position, duration);
        // The thin bar is updated whatever controlsEnabled is, so it keeps following playback
        // during a drag.
        updateBottomProgress(position, duration, bufferPercent);
    }

    /**
     * Called from timer updates and from user drags. In a drag the progress and max of the seek
     * bar are passed, and both are formatted by TimeUtil.getTime.
     */
    private void updateTimeText(int position, int duration) {
        setCurrentTimeText(com.kk.taurus.playerbase.utils.TimeUtil.getTime(position));
        setTotalTimeText(com.kk.taurus.playerbase.utils.TimeUtil.getTime(duration));
    }

    private void updateSeekBar(int position, int duration, int bufferPercent) {
        // Skipped while a drag or its seek holds controlsEnabled false.
        if (!controlsEnabled) {
            return;
        }
        // Max is set before progress so the new progress is not clamped to an older, smaller max.
        setSeekMax(duration);
        setSeekProgress(position);
        // The buffer percent is scaled to the duration using long math: 120000 * 50 / 100 = 60000.
        // In int math, a duration above 21474836 at percent 100 would overflow.
        setSecondaryProgress((int) ((long) duration * bufferPercent / 100));
    }

    private void updateBottomProgress(int position, int duration, int bufferPercent) {
        bottomProgressBar.setMax(duration);
        bottomProgressBar.setProgress(position);
        bottomProgressBar.setSecondaryProgress((int) ((long) duration * bufferPercent / 100));
    }

    @Override
    protected void onBindPlayer() {
        super.onBindPlayer();
        // Resyncs the icon with isPlaying().
        setPlayPauseIcon(isPlaying());
    }

    @Override
    public void bindPlayer(IPlayer player, com.kk.taurus.playerbase.callback.OnCoverEventListener config) {
        super.bindPlayer(player, config);

        // The drag listener is attached only once a player is bound, and it is attached again at
        // -9041002.
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    private void refreshPlayPauseIcon() {
        setPlayPauseIcon(isPlaying());
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        super.onReceiverEvent(eventCode, bundle);
        switch (eventCode) {
            // Receiver event 20012 only switches the icon to the play image.
            case 20012:
                setPlayPauseIcon(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNotifyPlayEvent(int eventCode, Bundle bundle) {
        super.onNotifyPlayEvent(eventCode, bundle);
        switch (eventCode) {
            case -9042011:
                // Shows the centre control and hides the thin bar without touching the bottom bar.
                setPlayPauseVisible(true);
                setBottomProgressVisible(false);
                break;
            case -9042010:
                // Alpha is always restored. The state checks that follow run only when isInPlaybackState() is
                // true.
                restorePlayPause();
                if (!isInPlaybackState()) {
                    break;
                }
                // Status 7 expands the controls. expandControllers() still collapses them instead
                // if canShowControls() fails.
                if (getPlayerStatus() == 7) {
                    expandControllers();
                    break;
                }
                // Any status other than 7 or 6 only hides the centre controls and leaves the bars
                // as they are.
                if (getPlayerStatus() != 6) {
                    hideControls();
                    break;
                }
                // For status 6 the flag is set before showReplay(), so taps are rejected from now
                // on by canShowControls().
                isPendingReplay = true;
                showReplay();
                break;
            case -9041026:
                // Dims the centre control and resyncs the icon with isPlaying().
                dimPlayPause();
                refreshPlayPauseIcon();
                break;
            case -9041013:
                // Clearing the flag lets taps and expansion work again. The centre control stays
                // hidden until a later event or tap shows it.
                isPendingReplay = false;
                restorePlayPause();
                setPlayPauseVisible(false);
                break;
            case -9041010:
                setPlayPauseIcon(true);
                break;
            case -9041009:
                setPlayPauseIcon(false);
                break;
            case -9041008:
                // Replay is offered only when no recommended item follows currentIndex. Otherwise
                // only the icon switches to play.
                if (!hasNextVideo()) {
                    isPendingReplay = true;
                    showReplay();
                } else {
                    setPlayPauseIcon(false);
                }
                break;
            case -9041007:
                // Ends the freeze set by onStartTrackingTouch(), so timer updates move the seek
                // bar again.
                setControlsEnabled(true);
                break;
            case -9041004:
                // Shows the pause image and collapses to the thin bar.
                setPlayPauseIcon(true);
                collapseControllers();
                break;
            case -9041002:
                seekBar.setOnSeekBarChangeListener(seekBarListener);
                break;
            case 2349:
                currentIndex = PlayerSettings.getCurrent();
                break;
            case 80000:
                setPlayPauseVisible(false);
                break;
            case 80001:
                // Shows only the screen-switch icon. The other bottom-bar views keep their
                // visibility.
                setScreenSwitchVisible(true);
                break;
            default:
                break;
        }
    }

    private void showReplay() {
        // Order matters: collapseControllers hides replay and shows the thin bar, so those two must be
        // set after it.
        collapseControllers();
        showReplayLayout();
        setBottomProgressVisible(false);
        setScreenSwitchVisible(false);
    }

    private void showReplayLayout() {
        setPlayPauseVisible(false);
        setReplayVisible(true);
    }

    @Override
    public void onCoverEvent(int eventCode, Bundle bundle) {
        super.onCoverEvent(eventCode, bundle);
        switch (eventCode) {
            // Cover event 10001 collapses the controllers. LoadingCover hides itself on the same
            // code.
            case 10001:
                collapseControllers();
                break;
            default:
                break;
        }
    }

    private void sendSeekMessage(int progress) {
        // Taken from the shared Message pool. The Handler recycles it after dispatch, so it must
        // not be kept.
        Message msg = Message.obtain();
        msg.what = progressMessageWhat;
        // Progress is boxed into obj and unboxed in handleReceiverMessage(Message).
        msg.obj = progress;
        mHandler.sendMessage(msg);
    }

    /**
     * Removes every queued hide message, so at most one auto-hide is pending after scheduleHide().
     */
    private void removeHideMessage() {
        mHandler.removeMessages(hideMessageWhat);
    }

    /**
     * Example: expanding at t=0 and finishing a seek at t=3000 leaves one hide message, due at
     * t=8000.
     */
    private void scheduleHide() {
        removeHideMessage();
        mHandler.sendEmptyMessageDelayed(hideMessageWhat, hideDelayMillis);
    }

    @Override
    protected void handleReceiverMessage(Message msg) {
        super.handleReceiverMessage(msg);
        switch (msg.what) {
            // Case labels need constants. These final int fields with constant initialisers
            // qualify, so giving them a non-constant initialiser would stop this switch from
            // compiling.
            case hideMessageWhat:
                collapseControllers();
                break;
            case progressMessageWhat:
                // requestSeek receives the seek bar progress posted by sendSeekMessage.
                requestSeek((int)msg.obj);
                break;
            default:
                break;
        }
    }

    @Override
    public View initCoverLayout(Context context) {
        // Inflated without a parent, so the root's layout_ attributes from the XML are not applied
        // here.
        return View.inflate(context, R.layout.layout_video_player_list_item_controller_cover, null);
    }

    @Override
    protected void onCoverDetachedFromContainer() {
        super.onCoverDetachedFromContainer();
        // Drops a pending auto-hide so it does not collapse views after detaching.
        removeHideMessage();
    }

    /**
     * 指定 cover 的层级
     */
    @Override
    public int getCoverLevel() {
        // GestureCover and LoadingCover return 2 here.
        return 4;
    }
}
