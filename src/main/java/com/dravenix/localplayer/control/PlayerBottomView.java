/*
 * Bottom control bar of the player. It inflates its layout, wires a play/pause toggle, a next
 * button, a seek bar, a fullscreen button and definition and section labels, and reports taps and
 * seeks through BottomListener. The seek bar works in percent (0–100) while duration is in
 * milliseconds, so times and seek targets are found by scaling progress with duration. setDuration
 * must be called before any elapsed time can show, and playback state arrives through
 * updateProgress and setPlayStatus. While the user drags, a seeking flag stops those updates from
 * moving the thumb. setFullScreen picks one of two arrangements, and the view starts in the
 * full-screen one.
 */
package com.dravenix.localplayer.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dravenix.localplayer.R;
import com.dravenix.localplayer.util.TimeUtils;
import com.dravenix.localplayer.bean.DefinitionItem;

public class PlayerBottomView extends FrameLayout implements View.OnClickListener {
    private Context context;

    private ToggleButton playToggle;
    private ImageView nextButton;
    private SeekBar seekBar;
    private ImageView fullscreenButton;

    private LinearLayout verticalTimeLayout;
    private TextView verticalTimeText;
    private TextView verticalDurationText;

    private TextView horizontalTimeText;
    private TextView durationTagText;
    private TextView durationText;
    private TextView definitionText;
    private TextView sectionText;

    private DefinitionItem currentDefinition;

    /**
     * Last seek bar progress in percent, set either by player updates or by the user's drag.
     */
    private long position;
    /**
     * Total length in milliseconds, taken from setDuration. It is zero until then, which keeps
     * updateTime from writing anything.
     */
    private int duration;
    /**
     * True from the start to the end of a user drag on the seek bar; while it is set,
     * updateProgress leaves the bar and the time labels alone.
     */
    private boolean seeking;
    private BottomListener listener;
    /**
     * Optional second seek bar listener that gets every event after this view has handled it; the
     * control layout uses it to hold off its auto-hide timer.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener;

    public PlayerBottomView(final Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PlayerBottomView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PlayerBottomView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Inflates into this view itself, so findViews can only find children after this call, and
     * bindListeners needs those children. The bar then starts in the full-screen arrangement.
     */
    private void init() {
        LayoutInflater.from(context).inflate(R.layout.video_layout_player_bottom, this);
        findViews();
        bindListeners();
        setFullScreen(true);
    }

    private void findViews() {
        playToggle = (ToggleButton) findViewById(R.id.video_layout_player_bottom_play_iv);

        nextButton = (ImageView) findViewById(R.id.video_layout_player_bottom_next_iv);

        seekBar = (SeekBar) findViewById(R.id.video_layout_player_bottom_seek_sb);
        fullscreenButton = (ImageView) findViewById(R.id.video_layout_player_bottom_screen_switch_iv);

        verticalTimeLayout = (LinearLayout) findViewById(R.id.video_layout_player_bottom_time_vertical_ll);
        verticalTimeText = (TextView) findViewById(R.id.video_layout_player_bottom_time_vertical_tv);
        verticalDurationText = (TextView) findViewById(R.id.video_layout_player_bottom_duration_vertical_tv);

        horizontalTimeText = (TextView) findViewById(R.id.video_layout_player_bottom_time_horizon_tv);
        durationTagText = (TextView) findViewById(R.id.video_layout_player_bottom_duration_tag_tv);
        durationText = (TextView) findViewById(R.id.video_layout_player_bottom_duration_tv);
        sectionText = (TextView) findViewById(R.id.view_player_bottom_section_tv);
        definitionText = (TextView) findViewById(R.id.view_player_bottom_definition_tv);
    }

    /**
     * Field initializers for seekListener and playCheckListener run before the constructor body
     * calls init, so both are already set here even though they are declared further down.
     */
    private void bindListeners() {
        nextButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(seekListener);
        definitionText.setOnClickListener(this);
        sectionText.setOnClickListener(this);

        playToggle.setOnCheckedChangeListener(playCheckListener);
    }

    @Override
    public void onClick(final View v) {
        if (v.equals(nextButton)) {
            if (listener != null) {
                listener.onNext();
            }
        } else if (v.equals(fullscreenButton)) {
            if (listener != null) {
                listener.onFullscreenClick();
            }
        } else if (v.equals(definitionText)) {
            if (listener != null) {
                listener.onDefinitionClick();
            }
        } else if (v.equals(sectionText)) {
            if (listener != null) {
                listener.onSectionClick();
            }
        }
    }

    /**
     * Turns a percent position into elapsed seconds: percent times duration in ms, divided by 1000
     * and then by 100. For example, position 50 with duration 120000 ms gives 50*120000/1000/100 =
     * 60 seconds. Both time labels get the same text.
     */
    private void updateTime(final long position) {
        if (duration > 0) {
            final String time = TimeUtils.formatDuration((int) position * duration / 1000 / 100, true);
            horizontalTimeText.setText(time);
            verticalTimeText.setText(time);
        }
    }

    public void setOnPlayerBottomListener(final BottomListener listener) {
        this.listener = listener;
    }

    public void setSeekBarChangeListener(final SeekBar.OnSeekBarChangeListener listener) {
        seekBarListener = listener;
    }

    /**
     * Full screen shows the single-line time, duration tag, duration and definition label, and
     * hides the fullscreen button and the stacked time block. The other mode does the reverse.
     */
    public void setFullScreen(final boolean isFullScreen) {
        if (isFullScreen) {
            verticalTimeLayout.setVisibility(View.GONE);
            fullscreenButton.setVisibility(GONE);
            horizontalTimeText.setVisibility(View.VISIBLE);
            durationTagText.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);
            definitionText.setVisibility(View.VISIBLE);
        } else {
            verticalTimeLayout.setVisibility(View.VISIBLE);
            fullscreenButton.setVisibility(VISIBLE);
            horizontalTimeText.setVisibility(View.GONE);
            durationTagText.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
            definitionText.setVisibility(View.GONE);
        }
    }

    /**
     * The label update is posted to the view's queue and reads the field only when it runs, so if
     * several definitions are set before then, the latest one is shown. A null definition clears
     * the field but leaves the old label text.
     */
    public void setCurrentDefinition(final DefinitionItem definition) {
        currentDefinition = definition;
        if (definition != null) {
            definitionText.post(new Runnable() {
                @Override
                public void run() {
                    if (currentDefinition != null) {
                        definitionText.setText(currentDefinition.title);
                    }
                }
            });
        }
    }

    /**
     * Toggles only the playback controls; the fullscreen button and the section label keep their
     * state.
     */
    public void setControlEnable(final boolean enable) {
        playToggle.setEnabled(enable);
        nextButton.setEnabled(enable);
        seekBar.setEnabled(enable);
        definitionText.setEnabled(enable);
    }

    /**
     * Takes milliseconds and shows whole seconds in both duration labels; for example, 95500 ms is
     * formatted as 95 seconds. The stored value is what updateTime and seek targets scale by.
     */
    public void setDuration(final int duration) {
        this.duration = duration;
        durationText.setText(TimeUtils.formatDuration(this.duration / 1000, true));
        verticalDurationText.setText(TimeUtils.formatDuration(this.duration / 1000, true));
    }

    /**
     * Clears the primary and secondary bars and, once a duration is known, sets both time labels
     * to zero.
     */
    public void resetProgress() {
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        updateTime(0);
    }

    /**
     * progress and percent are seek bar percentages for the primary and secondary bars, and
     * currentPosition is in milliseconds. Negative progress is clamped to zero. Nothing changes
     * while the user is dragging, so the thumb is not pulled away from the finger. Secondary
     * values above 94 are shown as 100; for example, 95 fills the secondary bar.
     */
    public void updateProgress(int progress, final int percent, final int currentPosition, final int duration) {
        if (progress < 0) {
            progress = 0;
        }
        if (!seeking) {
            position = progress;
            final String time = TimeUtils.formatDuration(currentPosition / 1000, true);
            horizontalTimeText.setText(time);
            verticalTimeText
                    .setText(time);
            seekBar.setProgress(progress);
            final int displayPercent = (percent > 94) ? 100 : percent;
            seekBar.setSecondaryProgress(displayPercent);
        }
    }

    /**
     * Sets the bar directly, even during a drag, and clamps negatives to zero; the time labels are
     * not updated.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        seekBar.setProgress(progress);
    }

    /**
     * A checked toggle means paused, so the state is inverted. The listener is detached around
     * setChecked so that showing the player's state does not call onPlay or onPause back into the
     * player.
     */
    public void setPlayStatus(final boolean isPlaying) {
        playToggle.setOnCheckedChangeListener(null);
        playToggle.setChecked(!isPlaying);
        playToggle.setOnCheckedChangeListener(playCheckListener);
    }

    /**
     * Runs for user taps on the toggle: checked maps to onPause and unchecked to onPlay. The
     * listener is called without a null check, so a BottomListener must be set before the toggle
     * can be tapped.
     */
    private CompoundButton.OnCheckedChangeListener playCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            if (playToggle.isChecked() != isChecked) {
                playToggle.setChecked(isChecked);
            }
            if (isChecked) {
                listener.onPause();
            } else {
                listener.onPlay();
            }
        }
    };

    public void setSectionVisible(final boolean visible) {
        sectionText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSectionText(final String text) {
        sectionText.setText(text);
    }

    public void setNextVisible(final boolean visible) {
        nextButton.setVisibility(visible ? VISIBLE : GONE);
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            if (fromUser && seeking) {
                position = progress;
                updateTime(position);
            }
            if (seekBarListener != null) {
                seekBarListener.onProgressChanged(seekBar, progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
            seeking = true;
            if (seekBarListener != null) {
                seekBarListener.onStartTrackingTouch(seekBar);
            }
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            seeking = false;

            if (listener != null) {
                listener.onSeek(seekBar.getProgress() * duration / 100);
            }

            if (seekBarListener != null) {
                seekBarListener.onStopTrackingTouch(seekBar);
            }
        }
    };

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * Callbacks for the bar; onSeek receives a target in milliseconds, not a percent.
     */
    public interface BottomListener {
        void onNext();

        void onDefinitionClick();

        void onFullscreenClick();

        void onSectionClick();

        void onPause();

        void onPlay();

        void onSeek(final int progress);
    }
}
