/*
 * Gesture overlay that turns horizontal slides into a previewed seek applied when the gesture
 * ends, right vertical slides into volume, and left vertical slides into window brightness. Each
 * slide shows one of three overlay panels and hides the other two. onEndGesture() hides the
 * volume, brightness and seek panels, saves the volume, resets the brightness baseline and
 * performs any pending seek. onDown() records the starting volume that right slides add to.
 * Completion state from play events blocks horizontal seeking, and a ProgressCallback registered
 * as "full_screen_controller_cover" gets each previewed seek.
 */
package com.dravenix.player.cover;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravenix.lookface.R;
import com.dravenix.player.config.VolumeController;

/**
 * 手势操控cover
 */

public class GestureCover extends com.kk.taurus.playerbase.cover.base.BaseCover implements com.kk.taurus.playerbase.callback.GestureObserver {

    private View volumeRoot;
    private View brightnessRoot;
    private TextView brightnessText;
    private ProgressBar volumeProgress;
    private TextView currentTimeText;
    private ProgressBar durationProgress;
    private View fastForwardRoot;

    /**
     * Caps the seek span of a full-width slide at 180000 ms. Videos shorter than that use their
     * duration as the span instead.
     */
    private final int maxSeekStep = 3 * 60 * 1000;
    /**
     * Read on each attach to a container. Volume slides scale by it and clamp to it.
     */
    private int maxVolume;
    /**
     * Volume at onDown(), used as the base of right slides. Set to -1 at onEndGesture().
     */
    private int initialVolume;
    /**
     * -1 means no seek is pending. onEndGesture() seeks only when this is 0 or more, then resets it.
     */
    private int seekTarget = -1;
    /**
     * -1 means not yet read for the current gesture. The first brightness scroll reads it, and onEndGesture()
     * resets it.
     */
    private float initialBrightness = -1;
    /**
     * True after -9041008, false after -9041013 or -9041004. Horizontal seeking is blocked while
     * it is true.
     */
    private boolean playCompleted;
    /**
     * Set only when the receiver found under that key implements ProgressCallback. It stays null
     * otherwise.
     */
    private ProgressCallback fullScreenCover;

    public GestureCover(Context context) {
        super(context);
    }

    @Override
    protected void afterCoverViewInit() {

    }

    @Override
    protected void onCoverViewInit() {
        brightnessRoot = findViewById(R.id.brightness_root);
        brightnessText = (TextView) findViewById(R.id.app_video_brightness);
        currentTimeText = (TextView) findViewById(R.id.tv_current);
        volumeRoot = findViewById(R.id.volume_root);
        volumeProgress = (ProgressBar) findViewById(R.id.volume_progressbar);
        durationProgress = (ProgressBar) findViewById(R.id.duration_progressbar);
        fastForwardRoot = findViewById(R.id.fast_forward_root);
    }

    @Override
    protected void onCoverAttachedToContainer() {
        super.onCoverAttachedToContainer();
        // Read at attach time rather than at construction.
        maxVolume = com.kk.taurus.playerbase.setting.VolumeManager.getInstance().getMaxVolume();
    }

    @Override
    public View initCoverLayout(Context context) {
        return View.inflate(context, R.layout.layout_video_gesture_cover, null);
    }

    private void setVolumeVisible(boolean visible) {
        volumeRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    private void setBrightnessVisible(boolean visible) {
        brightnessRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setFastForwardVisible(boolean visible) {
        fastForwardRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setSeekPosition(int position) {
        // Skipped unless getDuration() is positive, so the bar never gets a max of 0.
        if (getDuration() > 0) {
            durationProgress.setMax(getDuration());
            durationProgress.setProgress(position);
        }
    }

    private void setCurrentTime(String time) {
        // Same positive-duration guard as setSeekPosition().
        if (getDuration() > 0) {
            currentTimeText.setText(time);
        }
    }

    private void setBrightnessPercent(String percent) {
        brightnessText.setText(percent);
    }

    private void setVolumeProgress(int index, int max) {
        // Max is set before progress so the progress is not clamped to an older, smaller max.
        volumeProgress.setMax(max);
        volumeProgress.setProgress(index);
    }

    @Override
    public void onNotifyPlayEvent(int event, Bundle bundle) {
        super.onNotifyPlayEvent(event, bundle);
        switch (event) {
            case -9041013:
                playCompleted = false;
                break;
            case -9041008:
                playCompleted = true;
                break;
            case -9041004:
                playCompleted = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void bindReceiverCollections(com.kk.taurus.playerbase.cover.base.BaseReceiverCollections providerFactory) {
        super.bindReceiverCollections(providerFactory);
        if (providerFactory != null) {
            // If the key is absent or the receiver is not a ProgressCallback, fullScreenCover
            // keeps its previous value.
            com.kk.taurus.playerbase.inter.IReceiver dataProvider = providerFactory.getReceiver("full_screen_controller_cover");
            if (dataProvider instanceof ProgressCallback) {
                fullScreenCover = (ProgressCallback) dataProvider;
            }
        }
    }

    @Override
    public void onSingleTapUp(MotionEvent e) {

    }

    @Override
    public void onDoubleTap(MotionEvent e) {

    }

    @Override
    public void onDown(MotionEvent e) {
        // Captures the volume baseline at the start of each gesture. getCurrentVolume() also
        // writes initialVolume and raises negatives to 0.
        initialVolume = getCurrentVolume();
    }

    @Override
    public void onScroll(MotionEvent event, MotionEvent lastEvent, float distanceX, float distanceY) {

    }

    @Override
    public void onHorizontalSlide(float percent, MotionEvent event, MotionEvent lastEvent, float distanceX, float distanceY) {
        // Seeking needs mHorizontalSlideEnable set, playback not completed, mPlayer present and a positive getDuration().
        if (mHorizontalSlideEnable && !playCompleted && mPlayer != null && getDuration() > 0) {
            // Dead zone of 5%. If mWidth is 1000, slope is 50, so a percent of 0.04 (40) is ignored
            // and 0.06 (60) seeks. If mWidth is 0, nothing ever passes.
            int slope = (int) (0.05f * mWidth);
            int currentSlope = (int) (percent * mWidth);
            if (Math.abs(currentSlope) > slope) {
                int position = getCurrentPosition();
                int duration = getDuration();
                // Example: position 60000, duration 600000 and percent 0.5 give 60000 + 180000 *
                // 0.5 = 150000. With duration 100000 the span is 100000, so 60000 + 50000 =
                // 110000, which is clamped below to 100000.
                seekTarget = position + (int) (Math.min(duration, maxSeekStep) * percent);
                // Clamped to 0..duration. A target of exactly 0 still counts as pending, because
                // onEndGesture() accepts 0.
                if (seekTarget > duration) {
                    seekTarget = duration;
                } else if (seekTarget <= 0) {
                    seekTarget = 0;
                }
                // Only the seek overlay stays visible. This is only a preview; the seek itself
                // happens in onEndGesture().
                setVolumeVisible(false);
                setBrightnessVisible(false);
                setFastForwardVisible(true);
                String seekTimeText = com.kk.taurus.playerbase.utils.TimeUtil.getTime(seekTarget);
                setSeekPosition(seekTarget);
                setCurrentTime(seekTimeText);
                if (fullScreenCover != null) {
                    // The full-screen controller gets the previewed target, the max getDuration() and the
                    // cache value getBufferPercentage().
                    fullScreenCover.onSeekChanged(seekTarget, getDuration(), getBufferPercentage());
                }
            }
        }
    }

    @Override
    public void onRightVerticalSlide(float percent, MotionEvent event, MotionEvent lastEvent, float distanceX, float distanceY) {
        // Moves that are mostly horizontal are ignored, so a diagonal drag does not change the
        // volume.
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            return;
        }
        // percent is applied to the onDown() baseline, not to the previous step. Example:
        // maxVolume 15, start 5 and percent 0.4 give 6 + 5 = 11, and results are clamped to
        // 0..maxVolume.
        int current = (int) (maxVolume * percent) + initialVolume;
        if (current > maxVolume) {
            current = maxVolume;
        } else if (current < 0) {
            current = 0;
        }
        com.kk.taurus.playerbase.setting.VolumeManager.getInstance().setVolume(current, 0);

        setBrightnessVisible(false);
        setFastForwardVisible(false);
        setVolumeVisible(true);
        setVolumeProgress(current, maxVolume);
    }

    @Override
    public void onLeftVerticalSlide(float percent, MotionEvent event, MotionEvent lastEvent, float distanceX, float distanceY) {
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            return;
        }
        Activity activity = ((android.app.Activity) mContext);
        if (activity == null) {
            return;
        }
        // Brightness is read once per gesture. The window default is negative, so 0 or below
        // starts from 0.5, and a value between 0 and 0.01 is raised to 0.01.
        if (initialBrightness < 0) {
            initialBrightness = activity.getWindow().getAttributes().screenBrightness;
            if (initialBrightness <= 0.00f) {
                initialBrightness = 0.50f;
            } else if (initialBrightness < 0.01f) {
                initialBrightness = 0.01f;
            }
        }
        setVolumeVisible(false);
        setFastForwardVisible(false);
        setBrightnessVisible(true);
        // Example: a start of 0.5 and percent 0.3 give 0.8, which is applied and shown as 80%.
        int currentBrightness = (int) (applyScreenBrightness(initialBrightness + percent) * 100);
        setBrightnessPercent(currentBrightness + "%");
    }

    /**
     * Clamps to 0.01..1 before writing the window attributes, so a slide never sets brightness 0.
     * Returns the value actually applied.
     */
    private float applyScreenBrightness(float value) {
        Activity activity = ((android.app.Activity) mContext);
        if (activity == null) {
            return 0;
        }
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = value;
        if (attributes.screenBrightness > 1) {
            attributes.screenBrightness = 1;
        } else if (attributes.screenBrightness < 0.01f) {
            attributes.screenBrightness = 0.01f;
        }
        activity.getWindow().setAttributes(attributes);
        return attributes.screenBrightness;
    }

    @Override
    public void onGestureDirection(boolean horizontalScroll) {

    }

    @Override
    public void onEndGesture() {
        // Saves the current volume after every gesture, even one that did not change it.
        VolumeController.getInstance().saveVolumeValue(com.kk.taurus.playerbase.setting.VolumeManager.getInstance().getCurrentVolume());

        // initialBrightness -1 makes the next left slide read the window again. initialVolume is
        // read again by onDown().
        initialVolume = -1;
        initialBrightness = -1;
        setVolumeVisible(false);
        setBrightnessVisible(false);
        // The seek runs only here, once per gesture, so sliding back and forth issues a single
        // requestSeek for the last target.
        if (seekTarget >= 0 && getDuration() > 0) {
            requestSeek(seekTarget);
            seekTarget = -1;
        }
        setFastForwardVisible(false);
    }

    private int getCurrentVolume() {
        initialVolume = com.kk.taurus.playerbase.setting.VolumeManager.getInstance().getCurrentVolume();
        if (initialVolume < 0) {
            initialVolume = 0;
        }
        return initialVolume;
    }

    /**
     * 指定 cover 的层级
     */
    @Override
    public int getCoverLevel() {
        // Same level as LoadingCover. ControllerCover2 returns 4.
        return 2;
    }
}
