/*
 * Player overlay that holds the top bar, the bottom bar and a lock toggle, and funnels their
 * events into one ControllerListener. Showing the overlay starts a 3.5 second timer (hideRunnable)
 * that hides it again; a seek-bar drag cancels the timer and the end of the drag restarts it.
 * While the lock toggle is checked, both bars are hidden and the activity's orientation is fixed,
 * whereas lockControls stops the overlay from showing at all. The flags bottomEnabled and
 * hasMoreSection keep the bottom bar, section label and next button in step across later show and
 * setFullScreen calls.
 */
package com.dravenix.localplayer.control;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.dravenix.localplayer.R;
import com.dravenix.localplayer.bean.DefinitionItem;

public class PlayerControlLayout extends FrameLayout {
    private PlayerTopView topView;
    private PlayerBottomView bottomView;

    private ToggleButton lockButton;
    /**
     * Receiver for all forwarded events. Every bar and top-view forward checks it for null, but
     * the lock toggle handler calls it directly, so it must be set before the lock can be toggled.
     */
    private ControllerListener controllerListener;

    /**
     * Whether more sections exist; it decides whether the section label shows in full screen.
     */
    private boolean hasMoreSection = false;

    /**
     * False after hideBottom; it stops show() from making the bottom bar visible again until
     * showBottom is called.
     */
    private boolean bottomEnabled = true;
    /**
     * Set only by lockControls and never cleared in this class; while it is true, show() returns
     * at once.
     */
    private boolean controlsLocked = false;

    /**
     * Album type; values 1 and 3 choose the alternate section label text.
     */
    protected int albumType = 0;

    public PlayerControlLayout(final Context context) {
        super(context);
        init();
    }

    public PlayerControlLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerControlLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called by every constructor; the layout must be inflated into this view before findViews
     * looks up its children.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_layout_player_control, this);
        findViews();
    }

    /**
     * All three lookups must succeed before bindListeners runs, because it attaches listeners to
     * each of them.
     */
    private void findViews() {
        topView = (PlayerTopView) findViewById(R.id.video_layout_player_control_top_layout);
        bottomView = (PlayerBottomView) findViewById(R.id.video_layout_player_control_bottom_layout);

        lockButton = (ToggleButton) findViewById(R.id.video_layout_player_control_h_lock_tb);

        bindListeners();
    }

    private void bindListeners() {
        // show() runs first so the auto-hide timer restarts and the bars are hidden or shown for
        // the new lock state. The context is cast to Activity, so this view must live in an
        // activity. Locking fixes the current orientation with SCREEN_ORIENTATION_LOCKED, which
        // exists only from API 18 (Jelly Bean MR2); older devices fall back to sensor landscape.
        // Unlocking always returns to sensor landscape.
        lockButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                show(); // Refresh timeout.
                controllerListener.onLockChanged(isChecked);
                final Activity activity = (Activity) getContext();
                if (isChecked) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    } else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    }
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        });

        topView.setOnTopViewListener(new PlayerTopView.TopViewListener() {
            @Override
            public void onBack() {
                if (controllerListener != null) {
                    controllerListener.onBack();
                }
            }

            @Override
            public void onShare() {
                if (controllerListener != null) {
                    controllerListener.onShare();
                }
            }
        });

        // Used only to hold off hiding: the timer is cancelled when a drag starts and rescheduled
        // for 3500 ms when it ends, so the overlay does not vanish while the user is seeking.
        bottomView.setSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
                removeCallbacks(hideRunnable); // Remove timeout when touch.
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                postDelayed(hideRunnable, 3500);
            }
        });

        // Each bar event is forwarded unchanged, including the seek target in milliseconds, and
        // dropped when no controller listener is set.
        bottomView.setOnPlayerBottomListener(new PlayerBottomView.BottomListener() {
            @Override
            public void onPlay() {
                if (controllerListener != null) {
                    controllerListener.onPlay();
                }
            }

            @Override
            public void onPause() {
                if (controllerListener != null) {
                    controllerListener.onPause();
                }
            }

            @Override
            public void onNext() {
                if (controllerListener != null) {
                    controllerListener.onNext();
                }
            }

            @Override
            public void onFullscreenClick() {
                if (controllerListener != null) {
                    controllerListener.onFullscreenClick();
                }
            }

            @Override
            public void onSectionClick() {
                if (controllerListener != null) {
                    controllerListener.onSectionClick();
                }
            }

            @Override
            public void onSeek(final int progress) {
                if (controllerListener != null) {
                    controllerListener.onSeek(progress);
                }
            }

            @Override
            public void onDefinitionClick() {
                if (controllerListener != null) {
                    controllerListener.onDefinitionClick();
                }
            }
        });
    }

    /**
     * Hides the overlay now, and because controlsLocked is never reset, show() can no longer
     * display it.
     */
    public void lockControls() {
        controlsLocked = true;
        hide();
    }

    /**
     * Type 1 or 3 selects the alternate section label; every other value, including the default 0,
     * uses the standard one.
     */
    public void setAlbumType(final int type) {
        albumType = type;
        if (albumType == 1 || albumType == 3) {
            bottomView.setSectionText(getResources().getString(R.string.video_bottom_section_another));
        } else {
            bottomView.setSectionText(getResources().getString(R.string.video_bottom_section));
        }
    }

    public void setControllerListener(final ControllerListener listener) {
        controllerListener = listener;
    }

    public void setControlEnable(final boolean enable) {
        bottomView.setControlEnable(enable);
    }

    @Override
    public boolean isShown() {
        return this.getVisibility() == View.VISIBLE;
    }

    public boolean isLocked() {
        return lockButton.isChecked();
    }

    /**
     * Cancels any pending auto-hide before going invisible; INVISIBLE keeps the layout's space,
     * unlike GONE.
     */
    public void hide() {
        removeCallbacks(hideRunnable);
        this.setVisibility(View.INVISIBLE);
    }

    /**
     * With the lock checked, both bars are hidden. Otherwise the top bar shows, and the bottom bar
     * shows unless hideBottom disabled it. Any pending hide is removed before a new one is posted,
     * so repeated calls push the hide to 3500 ms after the last call instead of stacking timers.
     */
    public void show() {
        if (controlsLocked) {
            return;
        }
        if (lockButton.isChecked()) {
            topView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
        } else {
            topView.setVisibility(View.VISIBLE);
            if (bottomEnabled) {
                bottomView.setVisibility(View.VISIBLE);
            }
        }

        this.setVisibility(View.VISIBLE);
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 3500);
    }

    /**
     * The flag outlasts the current showing, so the bottom bar stays hidden through later show
     * calls until showBottom.
     */
    public void hideBottom() {
        bottomEnabled = false;
        bottomView.setVisibility(GONE);
    }

    public void showBottom() {
        bottomEnabled = true;
        bottomView.setVisibility(VISIBLE);
    }

    public void resetProgress() {
        bottomView.resetProgress();
    }

    /**
     * The lock toggle and section label appear only in full screen, and the section label only
     * when hasMoreSection is true; outside full screen both are hidden.
     */
    public void setFullScreen(final boolean isFullScreen) {
        bottomView.setFullScreen(isFullScreen);
        if (isFullScreen) {
            lockButton.setVisibility(View.VISIBLE);
            if (hasMoreSection) {
                bottomView.setSectionVisible(true);

            } else {
                bottomView.setSectionVisible(false);
            }
        } else {
            lockButton.setVisibility(GONE);
            bottomView.setSectionVisible(false);
        }
    }

    public void setTitle(final String title) {
        topView.setTitle(title);
    }

    public void setIcon(final int id) {
        topView.setIcon(id);
    }

    public void setShareVisible(final boolean visible) {
        topView.setShareVisible(visible);
    }

    public ImageView getFullscreenButton() {
        return bottomView.getFullscreenButton();
    }

    public interface ControllerListener {
        void onBack();

        void onShare();

        void onPlay();

        void onPause();

        void onNext();

        void onDefinitionClick();

        void onFullscreenClick();

        void onSectionClick();

        void onLockChanged(final boolean isLocked);

        void onSeek(final int progress);
    }

    public void setCurrentDefinition(final DefinitionItem definition) {
        bottomView.setCurrentDefinition(definition);
    }

    /**
     * The next button follows the new value at once; the section label only changes on the next
     * setFullScreen call.
     */
    public void setMoreSection(final boolean hasMore) {
        hasMoreSection = hasMore;
        bottomView.setNextVisible(hasMoreSection);
    }

    public void setDuration(final int duration) {
        bottomView.setDuration(duration);
    }

    public void setPlayStatus(final boolean isPlaying) {
        bottomView.setPlayStatus(isPlaying);
    }

    public void updateProgress(final int progress, final int percent, final int currentPosition, final int duration) {
        bottomView.updateProgress(progress, percent, currentPosition, duration);
    }

    public void setProgress(final int progress) {
        bottomView.setProgress(progress);
    }

    /**
     * Posted with a 3500 ms delay by show() and at the end of a seek drag; removed by hide() and
     * at the start of a drag.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
}
