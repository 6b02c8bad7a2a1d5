/*
 * A FrameLayout video player that inflates its own layout, wraps a PLVideoView and coordinates
 * overlay views for the controls, loading, errors, the definition and section pickers and a
 * purchase panel. Playback state lives in playState (0 normal, 1 preparing, 2 playing, 5 paused, 6
 * complete, 7 error), and setStateAndUi drives the control bar and a 300 ms progress timer from
 * it. The timer's updateProgress also pauses playback and shows the purchase panel once a
 * section's free time has passed. playSection picks a definition URL, starts playback and resumes
 * from saved history, while player callbacks, control bar events and touch gestures (seek, volume,
 * brightness) feed back into it and into a PlayerCallback. The context must be an Activity,
 * because orientation, brightness and back handling cast it to one.
 */
package com.dravenix.localplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.lib.utils.ToastUtils;
import com.dravenix.localplayer.util.DisplayUtils;
import com.dravenix.localplayer.util.OrientationController;
import com.dravenix.localplayer.bean.DefinitionItem;
import com.dravenix.localplayer.bean.PlayedBean;
import com.dravenix.localplayer.bean.SectionItem;
import com.dravenix.localplayer.control.PlayerControlLayout;
import com.dravenix.localplayer.control.PlayerSectionView;
import com.dravenix.localplayer.view.PlayerBuyTicketView;
import com.dravenix.localplayer.view.PlayerDefinitionView;
import com.dravenix.localplayer.view.PlayerErrorView;
import com.dravenix.localplayer.view.PlayerLoadingView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnTouchListener so configurePlayer can install this view on the inner video view;
 * onTouch then receives every touch that lands on the video surface.
 */
public class LocalVideoView extends FrameLayout implements View.OnTouchListener {
    private static final String TAG_NAME = LocalVideoView.class.getSimpleName();
    /**
     * Passed unchanged to the player as the "domain-list" option in configurePlayer.
     */
    private static final String[] domainList = {"video.example", "live.hkstv.hk.lxdns.com"};
    private Context context;
    private PlayerCallback listener;
    private PLVideoView videoView;
    /**
     * Created with the looper of the thread that constructs the view; ProgressTask and the
     * audio-focus listener post their UI work through it.
     */
    protected Handler handler = new Handler();
    private PlayerControlLayout controlLayout;
    private PlayerLoadingView loadingView;
    private PlayerErrorView errorView;
    private PlayerDefinitionView definitionView;
    private PlayerSectionView sectionView;
    private PlayerBuyTicketView buyTicketView;
    private TextView buyHintView;
    //拖动条
    protected ProgressBar durationProgressBar;
    //当前拖动到的时间
    protected TextView currentTimeView;
    //总时长
    protected TextView durationView;
    protected ImageView durationTipImage;

    /**
     * Sections the user can switch between; null until setSectionList is called. onNext and
     * auto-next step through it by the index of currentSection.
     */
    private List<SectionItem> sectionList;
    /**
     * The section last accepted by playSection after its no-definition check; updateProgress reads
     * it for the free-time limit and the purchase views read its state.
     */
    private SectionItem currentSection;
    //竖屏状态
    protected int albumType = 0;
    //全屏状态
    private boolean fullScreen = false;
    //自动连播
    private boolean autoNext = false;
    //视频链接
    private String videoPath = null;
    //视频滑动判断
    protected int touchSlop = 80;
    //屏幕宽、高
    protected int screenWidth, screenHeight;
    //亮度记录
    protected float originalBrightness = -1;
    //音量记录
    protected int startVolume;
    //拖动整块区域宽度
    protected int dragThreshold;
    //通过音量、进度、亮度调整的dialog
    protected Dialog volumeDialog, progressDialog, brightnessDialog;
    //亮度调整的textView
    protected TextView brightnessView;
    //调整的起点
    protected int seekStartPosition, seekTargetPosition;
    //音量调整的
    protected ProgressBar volumeProgressBar;
    //音量调整的
    protected AudioManager audioManager;
    //按下时的坐标
    protected float downX, downY;
    protected float gestureDelta;
    //手势调整
    protected boolean adjustingVolume = false,
            adjustingProgress = false,
            adjustingBrightness = false;
    //是否为左边滑动
    protected boolean leftSideGesture = false;
    //是否是第一次滑动
    protected boolean gestureStartPending = false;
    //当前播放状态
    protected int playState = -1;
    //记录最后的播放时间
    private long lastPosition = 0;
    /**
     * Copy of the last duration that getDuration read without an exception.
     */
    private long durationMs = 0;
    //是否锁定
    private boolean playbackLocked = false;
    //是否旋转
    protected boolean rotateAuto = true;
    //非全屏时是否响应手势
    protected boolean touchWidget = false;
    /**
     * Stored by setHideKey and checked together with adjustingBrightness when a touch ends.
     */
    protected boolean hideKey = true;
    /**
     * Shared by the loading, error and purchase overlays, so tapping any of them flips the control
     * bar between shown and hidden.
     */
    private View.OnClickListener toggleControlsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!controlLayout.isShown()) {
                controlLayout.show();
            } else {
                controlLayout.hide();
            }
        }
    };
    /**
     * Receives control bar events and mostly forwards them to the PlayerCallback; next,
     * fullscreen, section, definition and lock events also change this view's own state.
     */
    private PlayerControlLayout.ControllerListener controlListener = new PlayerControlLayout.ControllerListener() {
        @Override
        public void onBack() {
            // Passes false so the on-screen back button finishes the activity in unlocked
            // portrait, whereas the hardware key passes true and falls through to super.
            handleBack(false);
            if (listener != null) {
                listener.onBack();
            }
        }

        @Override
        public void onShare() {
            if (listener != null) {
                listener.onShare();
            }
        }

        @Override
        public void onPause() {
            if (listener != null) {
                listener.onPlayPause();
            }
        }

        @Override
        public void onPlay() {
            if (listener != null) {
                listener.onPlayStart();
            }
        }

        @Override
        public void onNext() {
            // With one section or none, nothing is switched but the callback's onNext still fires.
            // indexOf gives -1 when currentSection is not in the list, so in a 3-item list index
            // -1 plays item 0, index 0 plays item 1, and index 2 (the last) wraps round to item 0.
            if (sectionList != null && sectionList.size() > 1) {
                int index = sectionList.indexOf(currentSection);
                if (index < sectionList.size() - 1) {
                    playSection(sectionList.get(index + 1));
                    if (listener != null) {
                        listener.onSectionSelected(sectionList.get(index + 1));
                    }
                } else {
                    playSection(sectionList.get(0));
                    if (listener != null) {
                        listener.onSectionSelected(sectionList.get(0));
                    }
                }
            }
            if (listener != null) {
                listener.onNext();
            }
        }

        @Override
        public void onFullscreenClick() {
            // setFullScreen tells the listener through onFullScreenChanged.
            setFullScreen(true);
        }

        @Override
        public void onSectionClick() {
            // The control bar is hidden before the section picker is shown, so the two overlays
            // never sit on top of each other.
            controlLayout.hide();
            sectionView.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onPrev();
            }
        }

        @Override
        public void onSeek(int progress) {
            if (listener != null) {
                listener.onProgress(progress);
            }
        }

        @Override
        public void onDefinitionClick() {
            // The control bar is hidden before the definition picker is shown, as for the section
            // picker.
            controlLayout.hide();
            definitionView.show();
            if (listener != null) {
                listener.onBack();
            }
        }

        @Override
        public void onLockChanged(boolean isLock) {
            if (listener != null) {
                listener.onLockChanged(isLock);
            }
            // Locking stops auto-rotation. Unlocking restores the rotateAuto preference stored by
            // setRotateViewAuto rather than forcing auto-rotation back on.
            if (isLock) {
                if (null != orientationHelper) {
                    orientationHelper.setAutoRotate(false);
                }
            } else {
                if (null != orientationHelper) {
                    orientationHelper.setAutoRotate(rotateAuto);
                }
            }
        }
    };
    //进度条显示
    protected Timer progressTimer;
    //进度条显示任务
    protected ProgressTask progressTask;
    //监听
    private PLMediaPlayer.OnCompletionListener completionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer mp) {
            // State 6 stops the progress timer. lastPosition is zeroed so that a later
            // retryPlayback starts from the beginning.
            ToastUtils.show(getContext().getApplicationContext(), getResources().getString(R.string.video_complete));
            setStateAndUi(6);
            lastPosition = 0;
            if (listener != null) {
                listener.onComplete();
            }
            // Auto-next advances only when a later section exists; unlike onNext it never wraps to
            // the first. The index is captured now, and the switch is posted to the main looper so
            // that playSection, which touches views, runs on the UI thread.
            if (autoNext && sectionList != null && sectionList.size() > 1) {
                final int index = sectionList.indexOf(currentSection);
                if (index < sectionList.size() - 1) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            playSection(sectionList.get(index + 1));
                        }
                    });
                }
            }
        }
    };
    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            log("errorCode " + errorCode);
            String msg;
            // Maps the player's error codes to the messages that are shown; any code not listed
            // gets the unknown-error text.
            switch (errorCode) {
                case -3:
                    msg = "IO错误";
                    break;
                case -2:
                    msg = "打开播放器失败";
                    break;
                case -4:
                    msg = "seek失败";
                    break;
                default:
                    msg = "未知错误";
                    break;
            }
            // The IO case (-3) shows neither the error view nor a toast, but every code, that one
            // included, is still reported to the callback. Retry on the error view only calls the
            // callback's onRetry and does not reload here.
            if (errorCode != -3) {
                showError(msg, new PlayerErrorView.ErrorViewListener() {
                    @Override
                    public void onRetry() {
                        if (listener != null) {
                            listener.onRetry();
                        }
                    }
                });
                ToastUtils.show(getContext().getApplicationContext(), msg);
            }
            if (listener != null) {
                listener.onError(errorCode, msg);
            }
            return true;
        }
    };
    PLMediaPlayer.OnInfoListener infoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int code, int extra) {
            // Every info event goes to the callback's onSeek with its code and extra before it is
            // handled below.
            if (listener != null) {
                listener.onSeek(code, extra);
            }
            log("OnInfoListener " + code + " " + extra);
            // Code 3 shows the control bar, 200 hides the error view and 340 logs the stream
            // metadata; every other code only logs, and log has an empty body.
            switch (code) {
                case 3:
                    controlLayout.show();
                    break;
                case 200:
                    setShowErrorView(false);
                    break;
                case 340:
                    log(videoView.getMetadata().toString());
                    break;
                case 701:
                    log("OnInfoListener " + code + " " + extra);
                    break;
                case 702:
                    log("OnInfoListener " + code + " " + extra);
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    PLMediaPlayer.OnPreparedListener preparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer mp, int preparedTime) {
            log("onPrepared");
            // playSection disabled the controls until this point. The duration is only passed to
            // the bar once the player is prepared, and state 2 then starts the progress timer
            // unless lockControls has been called.
            controlLayout.setControlEnable(true);
            controlLayout.setDuration((int) videoView.getDuration());
            setStateAndUi(2);
            if (listener != null) {
                listener.onPlayStart();
            }
        }
    };
    PLMediaPlayer.OnBufferingUpdateListener bufferingListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer mp, int percent) {
            // The buffering percentage is passed to the callback through onVolumeChanged.
            log("onBufferingUpdate" + percent);
            if (listener != null) {
                listener.onVolumeChanged(percent);
            }
        }
    };
    PLMediaPlayer.OnSeekCompleteListener seekCompleteListener = new PLMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(PLMediaPlayer mp) {
            log("onSeekComplete");
            if (listener != null) {
                // Reports the position and duration after a seek, both truncated to int.
                listener.onSeek((int) videoView.getCurrentPosition(), (int) videoView.getDuration());
            }
        }
    };
    PLMediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer mp, int width, int height) {
            log("onVideoSizeChanged");
            if (listener != null) {
                // The new video width and height are passed to the callback through
                // onBufferProgress.
                listener.onBufferProgress(width, height);
            }
        }
    };
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Permanent loss releases the player, posted through handler so that it runs on the
            // handler's thread. Transient loss only pauses a playing video, and focus gain falls
            // to the default branch, which does nothing.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            release();
                        }
                    });
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    //方向监听
    protected OrientationController orientationHelper;
    /**
     * playSection posts this 5 s after it shows a paid-section hint; it replaces the whole hint
     * with only the red-coloured text. playSection removes any pending copy first, so an older run
     * cannot overwrite a newer hint.
     */
    Runnable showBuyHintRunnable = new Runnable() {
        @Override
        public void run() {
            String content = getResources().getString(R.string.video_buy_red);
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.player_red)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            buyHintView.setText(style);
        }
    };

    /**
     * Constructor for use when instantiating LocalVideoView from browser of application xml file.
     *
     * @param context
     * @param attrs
     */
    public LocalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Constructor for use when dynamically creating instances of this class.
     *
     * @param context Caller context
     */
    public LocalVideoView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LocalVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Order matters: bindListeners and initPlayerDefaults use the views that bindViews looks up,
     * and configurePlayer attaches the player listeners to the video view found there.
     */
    private void init() {
        bindViews();
        bindListeners();
        initPlayerDefaults();
    }

    /**
     * bind all views
     */
    private void bindViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates into this FrameLayout, so each findViewById below searches the inflated
        // children.
        inflater.inflate(R.layout.video_layout_player, this);
        videoView = (PLVideoView) findViewById(R.id.video_layout_player_vv);
        controlLayout = (PlayerControlLayout) findViewById(R.id.video_layout_player_cl);
        loadingView = (PlayerLoadingView) findViewById(R.id.video_layout_player_loading_layout);
        errorView = (PlayerErrorView) findViewById(R.id.video_layout_player_ev);
        definitionView = (PlayerDefinitionView) findViewById(R.id.video_layout_player_definition_layout);
        sectionView = (PlayerSectionView) findViewById(R.id.video_layout_player_section_layout);
        buyHintView = (TextView) findViewById(R.id.video_layout_player_buy_tv);
        buyTicketView = (PlayerBuyTicketView) findViewById(R.id.video_layout_player_buy_layout);
    }

    private void initPlayerDefaults() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The screen size is captured once here and never re-read on rotation; the gesture maths
        // and the full-screen heights use these stored values.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        // 50 dp converted to pixels; onTouch treats gestures that start within this distance of
        // the right or bottom screen edge differently.
        dragThreshold = DisplayUtils.dp2px(getContext(), 50);
        // init passes mediacodec 0 and live-streaming 1.
        configurePlayer(0, 1);
        // The context is cast to Activity, so creating this view with any other kind of context
        // throws ClassCastException.
        orientationHelper = new OrientationController((Activity) context, this);
        orientationHelper.setAutoRotate(rotateAuto);
    }

    private void bindListeners() {
        loadingView.setOnClickListener(toggleControlsListener);
        errorView.setOnClickListener(toggleControlsListener);
        buyTicketView.setOnClickListener(toggleControlsListener);
        controlLayout.setControllerListener(controlListener);
        // Saves the choice as the global default so that later playSection calls prefer the same
        // definition id, then restarts the new URL at the current position.
        definitionView.setOnDefinitionChangeListener(new PlayerDefinitionView.DefinitionChangeListener() {
            @Override
            public void onDefinitionChanged(DefinitionItem item) {
                PlayerSettings.getInstance(getContext()).setDefinition(item.id);
                if (listener != null) {
                    listener.onDefinitionSelected(item);
                }
                controlLayout.hide();
                controlLayout.setCurrentDefinition(item);
                definitionView.setCurrent(item);
                // Plays the chosen definition from the current position.
                getCurrentPositionWhenPlaying();
                // videoPath is swapped before retryPlayback, which reloads whatever videoPath
                // holds and seeks to the lastPosition saved by the call just above.
                videoPath = item.url;
                retryPlayback();
            }
        });
        sectionView.setOnSectionListener(new PlayerSectionView.OnSectionListener() {
            @Override
            public void onSelect(final SectionItem item) {
                if (listener != null) {
                    listener.onSectionSelected(item);
                }
                // The picker is hidden first. playSection returns early if the item is already
                // playing, and for an item with no definitions it only fires onBuy.
                sectionView.setVisibility(GONE);
                playSection(item);
            }
        });
        // Tapping the hint and the purchase panel's buy action both send the current section to
        // onSectionPrepared.
        buyHintView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSectionPrepared(currentSection);
                }
            }
        });
        buyTicketView.setOnBuyViewListener(new PlayerBuyTicketView.BuyViewListener() {
            @Override
            public void onCollect() {
                if (listener != null) {
                    listener.onCollect();
                }
            }

            @Override
            public void onBuy() {
                if (listener != null) {
                    listener.onSectionPrepared(currentSection);
                }
            }
        });
    }

    /**
     * Setup the player
     *
     * @param mediacodec      use mediacodec ?
     * @param isLiveStreaming is liveStreaming ?
     */
    private void configurePlayer(int mediacodec, int isLiveStreaming) {
        // The loading view becomes the player's buffering indicator; state 1 in setStateAndUi sets
        // it again.
        videoView.setBufferingIndicator(loadingView);//loading
        AVOptions options = new AVOptions();
        // The timeout is 10000 and cache-buffer-duration is 100, in the units the player library
        // defines for these options.
        options.setInteger("timeout", 1000 * 10);
        options.setInteger("live-streaming", isLiveStreaming);//0表示非直播
        options.setInteger("mediacodec", mediacodec);//1表示硬编码
        options.setInteger("cache-buffer-duration", 100);
        options.setStringArray("domain-list", domainList);//域名加速服务

        videoView.setAVOptions(options);
        videoView.setDisplayAspectRatio(1);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnInfoListener(infoListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnBufferingUpdateListener(bufferingListener);
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnVideoSizeChangedListener(sizeChangedListener);
        videoView.setOnSeekCompleteListener(seekCompleteListener);
        // The touch listener is set on the inner video view, so gestures register only on the
        // video surface; release detaches the player listeners but leaves this one in place.
        videoView.setOnTouchListener(this);
    }

    /**
     * Change the screen status
     * Loading dialog areas
     *
     * @param playState 0 normal, 1 preparing, 2 playing, 5 paused, 6 complete, 7 error
     */
    public void setStateAndUi(int playState) {
        // The state is stored first, so ProgressTask and getCurrentPositionWhenPlaying see the new
        // value; only states 2 and 5 let them read the position.
        this.playState = playState;
        switch (this.playState) {
            // State 0 gives up the audio focus held for audioFocusListener.
            case 0:
                if (null != audioManager) {
                    audioManager.abandonAudioFocus(audioFocusListener);
                }
                controlLayout.setPlayStatus(false);
                break;
            case 1:
                // State 1 zeroes the bar, hides the error view and shows the loading indicator
                // again; the null checks guard against calls made before the views are bound.
                controlLayout.resetProgress();
                if (null != errorView && null != loadingView) {
                    setShowErrorView(false);
                    videoView.setBufferingIndicator(loadingView);
                    loadingView.setVisibility(VISIBLE);
                }
                break;
            case 2:
                // After lockControls the timer is not started, so both the progress display and
                // the free-time check in updateProgress stop while locked.
                if (!playbackLocked) {
                    startProgressTimer();
                }
                controlLayout.setPlayStatus(true);
                break;
            case 5:
                // Paused and complete both stop the timer; state 7 only updates the play button,
                // and showError stops the timer itself.
                stopProgressTimer();
                controlLayout.setPlayStatus(false);
                break;
            case 6:
                stopProgressTimer();
                controlLayout.setPlayStatus(false);
                break;
            case 7:
                controlLayout.setPlayStatus(false);
                break;
            default:
                break;
        }
    }
    ///////////////////////////////////////////////////////////////////////
    //                            UI Area                                //
    ///////////////////////////////////////////////////////////////////////

    /**
     * Click when the Key (for example, the back button) to monitor
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of the back key is intercepted. With isDoubleBack true, handleBack
        // declines in unlocked portrait, so the key goes on to super.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (handleBack(true)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Screen monitoring area
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true on every path, so the video view consumes each touch it receives.
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            // Each press flips the control bar and clears the gesture flags; gestureStartPending
            // lets the first qualifying move decide the left-side question once per press.
            case MotionEvent.ACTION_DOWN:
                if (!controlLayout.isShown()) {
                    controlLayout.show();
                } else {
                    controlLayout.hide();
                }
                downX = x;
                downY = y;
                gestureDelta = 0;
                adjustingVolume = false;
                adjustingProgress = false;
                adjustingBrightness = false;
                leftSideGesture = false;
                gestureStartPending = true;
                break;
            case MotionEvent.ACTION_UP:
                // The dialogs are dismissed and nulled. A seek gesture is committed here at
                // seekTargetPosition, and the bar is set at once rather than waiting for the
                // timer; for example, a target of 90000 in 360000 gives 25.
                dismissProgressDialog();
                dismissVolumeDialog();
                dismissBrightnessDialog();
                if (adjustingProgress) {
                    videoView.seekTo(seekTargetPosition);
                    int duration = getDuration();
                    // A zero duration becomes 1 only so that the division cannot divide by zero.
                    if (duration == 0) {
                        duration = 1;
                    }
                    int progress = seekTargetPosition * 100 / duration;
                    controlLayout.setProgress(progress);
                } else if (!leftSideGesture && adjustingVolume) {
                }
                if (hideKey && adjustingBrightness) {
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float distanceX = x - downX;
                float distanceY = y - downY;
                float absDeltaX = Math.abs(distanceX);
                float absDeltaY = Math.abs(distanceY);
                // Gestures are classified only in full screen or when touchWidget is set, and only
                // while no seek, volume or left-side gesture has been chosen. Movement must pass
                // touchSlop (80 px) on either axis.
                if ((fullScreen || touchWidget) && !adjustingProgress && !adjustingVolume && !leftSideGesture &&
                        (absDeltaX > touchSlop || absDeltaY > touchSlop)) {
                    //判断手势的方向
                    if (absDeltaX >= touchSlop) {
                        // Horizontal movement past the slop means seek, unless the press began
                        // within dragThreshold of the screen's right edge, which gives a
                        // brightness gesture. For example, on a 1080 px wide screen with a 150 px
                        // threshold, a press at x = 1000 is 80 px from the edge and sets
                        // brightness.
                        if (Math.abs(DisplayUtils.getScreenWidth(getContext()) - downX) > dragThreshold) {
                            adjustingProgress = true;
                            seekStartPosition = getCurrentPositionWhenPlaying();
                        } else {
                            adjustingBrightness = true;
                        }
                    } else if (absDeltaX < touchSlop) {
                        // isNearRight is true when downY lies more than dragThreshold away from
                        // the screen height that DisplayUtils reports.
                        boolean isNearRight = Math.abs(DisplayUtils.getScreenHeight(getContext()) - downY) > dragThreshold;
                        // Decided once per press. In full screen screenHeight serves as the
                        // horizontal extent, because the stored sizes are not swapped after
                        // rotation; a start in the left half with isNearRight marks a left-side
                        // gesture.
                        if (gestureStartPending) {
                            if (fullScreen) {
                                leftSideGesture = downX < screenHeight * 0.5f && isNearRight;
                            } else {
                                leftSideGesture = downX < screenWidth * 0.5f && isNearRight;
                            }
                            gestureStartPending = false;
                        }
                        // Away from the left side, the gesture adjusts volume relative to the
                        // stream volume read at this moment.
                        if (!leftSideGesture) {
                            adjustingVolume = isNearRight;
                            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        }
                        adjustingBrightness = !isNearRight;
                    }
                }

                if (adjustingProgress) {
                    // Seek gestures are ignored while playback is locked, but the event is still
                    // consumed.
                    if (playbackLocked) {
                        return true;
                    }
                    int duration = getDuration();
                    // The seek scales so that one screen width of drag spans the whole duration.
                    // With duration 600000, width 1080 and a 540 px drag to the right,
                    // 600000*540/1080 = 300000 is added, so a start of 60000 becomes 360000; the
                    // result is capped at the duration.
                    seekTargetPosition = (int) (seekStartPosition + duration * distanceX / screenWidth);
                    if (seekTargetPosition > duration) {
                        seekTargetPosition = duration;
                    }
                    String seekTimeStr = DisplayUtils.formatTime(seekTargetPosition);
                    String duarationStr = DisplayUtils.formatTime(duration);
                    showProgressDialog(distanceX, seekTimeStr, seekTargetPosition, duarationStr, duration);
                } else if (adjustingVolume) {
                    // Y grows downward, so it is negated to make an upward drag raise the volume;
                    // a third of the screen height covers the full range. With max 15, height 1920
                    // and a 320 px upward drag, deltaV = 15*320*3/1920 = 7 (truncated from 7.5),
                    // and the percent is 5*100/15 = 33 plus 50, giving 83 for a start volume of 5.
                    distanceY = -distanceY;
                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int deltaV = (int) (maxVolume * distanceY * 3 / screenHeight);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, startVolume + deltaV, 0);
                    int volumePercent = (int) (startVolume * 100 / maxVolume + distanceY * 3 * 100 / screenHeight);
                    showVolumeDialog(-distanceY, volumePercent);
                } else if (!adjustingProgress && leftSideGesture) {
                    // Brightness changes in steps: each move past the slop applies the fraction
                    // moved and resets downY, so 192 px upward on a 1920 px height raises
                    // brightness by 0.1, and the next step needs another 80 px.
                    if (absDeltaY > touchSlop) {
                        float percent = -distanceY / screenHeight;
                        changeBrightness(percent);
                        downY = y;
                    }
                }
                break;
        }
        return true;
    }

    ///////////////////////////////////////////////////////////////////////
    //                            Public Area                            //
    ///////////////////////////////////////////////////////////////////////

    /**
     * lock playback: the progress timer is no longer started and seeking by gesture is disabled
     */
    public void lockControls() {
        // Sets a flag that setStateAndUi and onTouch check, separate from the control bar's own
        // lock that handleBack reads.
        playbackLocked = true;
        controlLayout.lockControls();
    }

    /**
     * recovery play
     */
    public void resumePlayback() {
        // Reloads the current path and starts it without seeking, and changes neither playState
        // nor keep-screen-on.
        if (!TextUtils.isEmpty(videoPath)) {
            videoView.setVideoPath(videoPath);
            videoView.start();
        }
    }

    /**
     * Play video (default section do not buy)
     *
     * @param item
     */
    public void playSection(SectionItem item) {
        // Passes isBuy false, so the saved play history is used to resume.
        playSection(item, false);
    }

    /**
     * video path
     *
     * @param videoPath
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        // Stores and loads the path only; neither playState nor the controls are touched.
        videoView.setVideoPath(this.videoPath);
    }

    /**
     * get video path
     *
     * @return
     */
    public String getVideoPath() {
        return videoPath;
    }

    /**
     * whether the video is playing
     *
     * @return
     */
    public boolean isPlaying() {
        // Also true while the player is reconnecting, so playSection's same-item check does not
        // restart a section that is recovering.
        return videoView.isPlaying() || videoView.getPlayerState() == PlayerState.RECONNECTING;
    }

    public void startPlayback() {
        // Hides the purchase panel first, clearing one that the free-time check showed, and state
        // 2 restarts the progress timer.
        setShowBuyLayout(false);
        videoView.start();
        setKeepScreenOn(true);
        setStateAndUi(2);
    }

    public void pausePlayback() {
        videoView.pause();
        setKeepScreenOn(false);
        setStateAndUi(5);
    }

    public void release() {
        // The timer is stopped first so that ProgressTask stops reading the player. All player
        // listeners are then detached, so no completion, error or info callbacks arrive
        // afterwards.
        stopProgressTimer();
        videoView.stopPlayback();//停止视频播放
        videoView.setKeepScreenOn(false);//关闭屏幕保持明亮。
        videoView.setOnCompletionListener(null);
        videoView.setOnInfoListener(null);
        videoView.setOnErrorListener(null);
        videoView.setOnBufferingUpdateListener(null);
        videoView.setOnPreparedListener(null);
        videoView.setOnVideoSizeChangedListener(null);
        videoView.setOnSeekCompleteListener(null);
        setKeepScreenOn(false);
    }

    /**
     * 视频封面
     */
    public void setCoverView(ImageView coverView) {
        videoView.setCoverView(coverView);
    }

    /**
     * whether to play next section
     *
     * @param autoNext
     */
    public void setIsAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    public PLVideoView getVideoView() {
        return videoView;
    }

    /**
     * load the video display mode
     *
     * @param type album type
     */
    public void setAlbumType(int type) {
        // Forwards the album type to the control bar, section picker and purchase panel so their
        // layouts match.
        this.albumType = type;
        controlLayout.setAlbumType(this.albumType);
        sectionView.setAlbumType(this.albumType);
        buyTicketView.setAlbumType(this.albumType);
    }

    /**
     * set on localvideolistener
     *
     * @param listener
     */
    public void setLocalVideoListener(PlayerCallback listener) {
        this.listener = listener;
    }

    /**
     * set the video platform
     *
     * @param type {@link PlaySource}
     */
    public void setWorkType(PlaySource type) {
        // The source is stored in the shared PlayerSettings instance, not on this view.
        PlayerSettings.getInstance(getContext()).setSource(type);
    }

    /**
     * Call when the video cannot play or a playback error occurs
     */
    public void retryPlayback() {
        // Reloads videoPath and seeks to lastPosition, the value getCurrentPositionWhenPlaying
        // last recorded (0 after completion). The state goes straight to 2 without passing through
        // preparing, so the timer starts at once; a null path does nothing.
        if (videoPath != null) {
            setShowErrorView(false);
            videoView.setVideoPath(videoPath);
            videoView.start();
            videoView.seekTo(lastPosition);
            loadingView.setVisibility(VISIBLE);
            setKeepScreenOn(true);
            setStateAndUi(2);
        }
    }

    public List<SectionItem> getSectionList() {
        // When no list is set, a new empty list is returned and not stored, so additions to it
        // never reach this view.
        if (sectionList == null) {
            return new ArrayList<>();
        }
        return sectionList;
    }

    /**
     * return the current section
     *
     * @return
     */
    public SectionItem getCurrentSectionItem() {
        return currentSection;
    }

    /**
     * section list, default buy
     *
     * @param sectionList
     */
    public void setSectionList(List<SectionItem> sectionList) {
        // The list is kept by reference. The section button is enabled only for more than one
        // section, and the definition picker is filled from the first section.
        this.sectionList = sectionList;
        if (this.sectionList != null && this.sectionList.size() > 1) {
            controlLayout.setMoreSection(true);
        } else {
            controlLayout.setMoreSection(false);
        }
        sectionView.setSectionList(this.sectionList);
        if (this.sectionList != null && this.sectionList.size() > 0) {
            definitionView.setDatas(sectionList.get(0).getDefinitionList());
            // Each title that is not exactly equal to the high-definition string resets the
            // selection to the first definition, and the first match is selected and returns. For
            // titles [a, b, c] where b matches, a is selected and then b, and the loop stops.
            for (int i = 0; i < sectionList.get(0).getDefinitionList().size(); i++) {
                if (sectionList.get(0).getDefinitionList().get(i).title.equals(getContext().getString(R.string.video_definition_high))) {
                    definitionView.setCurrent(sectionList.get(0).getDefinitionList().get(i));
                    return;
                }
                definitionView.setCurrent(sectionList.get(0).getDefinitionList().get(0));
            }
        }
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        // Stored as well as applied, so unlocking in onLockChanged can restore this preference.
        rotateAuto = rotateViewAuto;
        if (orientationHelper != null) {
            orientationHelper.setAutoRotate(rotateViewAuto);
        }
    }

    public void setHideKey(boolean hideKey) {
        this.hideKey = hideKey;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        // When true, onTouch classifies gestures even outside full screen.
        this.touchWidget = isTouchWiget;
    }

    ///////////////////////////////////////////////////////////////////////
    //                       Getter / Setter                                //
    ///////////////////////////////////////////////////////////////////////

    /**
     * get the current playback position, in milliseconds
     *
     * @return
     */
    public int getCurrentPositionWhenPlaying() {
        // Reads the player only in states 2 and 5; otherwise it returns 0 and also sets
        // lastPosition to 0. On IllegalStateException it returns 0 and leaves lastPosition as it
        // was. Each successful read overwrites lastPosition, which retryPlayback seeks to and
        // onSectionChanged reports.
        int position = 0;
        if (playState == 2 || playState == 5) {
            try {
                position = (int) videoView.getCurrentPosition();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return position;
            }
        }
        lastPosition = position;
        return position;
    }

    public int getCurrentSeekPostion() {
        // Returns the position last stored by getCurrentPositionWhenPlaying without asking the
        // player.
        return (int) lastPosition;
    }

    /**
     * Get the video duration
     *
     * @return the duration, 0 if it cannot be read
     */
    public int getDuration() {
        // Returns 0 when the player throws; the callers that divide by the duration replace 0 with
        // 1 or skip the division.
        int duration = 0;
        try {
            duration = (int) videoView.getDuration();
            durationMs = duration;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return duration;
        }
        return duration;
    }

    public ImageView getFullscreenButton() {
        return controlLayout.getFullscreenButton();
    }

    public void setFullScreen(boolean fullScreen) {
        // The flag is stored before entering or leaving full screen, so handleBack and onTouch see
        // the new value; the aspect ratio is set again after the height changes.
        this.fullScreen = fullScreen;
        loadingView.setFullScreen(this.fullScreen);
        if (this.fullScreen) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
        videoView.setDisplayAspectRatio(1);
    }

    ///////////////////////////////////////////////////////////////////////
    //                           Control Area                            //
    ///////////////////////////////////////////////////////////////////////

    /**
     * Set the video title
     *
     * @param title
     */
    public void setTitle(String title) {
        controlLayout.setTitle(title);
    }

    public void setIcon(int id) {
        controlLayout.setIcon(id);
    }

    public void setShareVisible(boolean visiable) {
        controlLayout.setShareVisible(visiable);
    }

    /**
     * Set the load text
     *
     * @param text
     */
    public void setTip(String text) {
        loadingView.setTip(text);
    }

    /**
     * Custom loading layout
     *
     * @param view
     */
    public void setLoadingView(View view) {
        loadingView.removeAllViews();
        loadingView.addView(view);
    }

    /**
     * @param msg      set the error message, empty use the default error message
     * @param listener{@link PlayerErrorView.ErrorViewListener}
     */
    public void showError(final String msg, PlayerErrorView.ErrorViewListener listener) {
        // playState becomes 7 at once, while the view changes are posted so that they run on the
        // UI thread even when a player callback calls this.
        playState = 7;
        post(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                setShowErrorView(true);
                errorView.setPromptText(msg);
            }
        });
        // The retry listener is attached and the timer stopped right away, before the posted view
        // update runs.
        errorView.setOnErrorViewListener(listener);
        stopProgressTimer();
    }

    /**
     * Custom error layout
     *
     * @param view
     */
    public void setErrorView(View view) {
        errorView.removeAllViews();
        errorView.addView(view);
    }

    //精彩片段购买界面
    public void setShowBuyLayout(boolean show) {
        // Showing needs currentSection to be set. Section states 5, 8 and 6 each open their own
        // panel, and any other state only shows a toast; the bottom bar is hidden while a panel
        // shows, and hiding restores the bar and hides the panel.
        if (show) {
            if (currentSection.state == 5) {
                buyTicketView.showVipView();
            } else if (currentSection.state == 8) {
                buyTicketView.showBuyView();
            } else if (currentSection.state == 6) {
                buyTicketView.showTicketView();
            } else {
                ToastUtils.show(context, "show buy");
            }
        }
        if (show) {
            controlLayout.hideBottom();
        } else {
            buyTicketView.setVisibility(GONE);
            controlLayout.showBottom();
        }
    }

    public void setShowErrorView(boolean show) {

        // Showing the error view hides the bottom bar, and hiding it shows the bar again.
        if (show) {
            errorView.show();
            controlLayout.hideBottom();
        } else {
            errorView.hide();
            controlLayout.showBottom();
        }
    }

    ///////////////////////////////////////////////////////////////////////
    //                            Private Area                            //
    ///////////////////////////////////////////////////////////////////////

    /**
     * Timer interface to update the progress bar
     */
    protected void startProgressTimer() {
        // Any earlier timer is cancelled first, so at most one ProgressTask is scheduled; it runs
        // at once and then every 300 ms on the Timer's own thread.
        stopProgressTimer();
        progressTimer = new Timer();
        progressTask = new ProgressTask();
        progressTimer.schedule(progressTask, 0, 300);
    }

    protected void stopProgressTimer() {
        if (progressTimer != null) {
            // A cancelled Timer cannot be scheduled again, which is why startProgressTimer always
            // creates a new one.
            progressTimer.cancel();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    protected class ProgressTask extends TimerTask {
        @Override
        public void run() {
            // Runs off the UI thread, so it only checks playState and posts updateProgress to
            // handler; in states other than 2 and 5 a tick does nothing.
            if (playState == 2 || playState == 5) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateProgress();
                    }
                });
            }
        }
    }

    /**
     * 小窗口调节亮度
     *
     * @param percent
     */
    private void changeBrightness(float percent) {
        // Starts from the window's current brightness override. A value at or below 0, including
        // the -1 that means no override, starts from 0.5, and a positive value below 0.01 starts
        // from 0.01. The sum is clamped to 0.01..1.0, so 0.5 + 0.1 gives 0.6 and 0.95 + 0.1 gives
        // 1.0.
        originalBrightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
        if (originalBrightness <= 0.00f) {
            originalBrightness = 0.50f;
        } else if (originalBrightness < 0.01f) {
            originalBrightness = 0.01f;
        }
        WindowManager.LayoutParams lpa = ((Activity) context).getWindow().getAttributes();
        lpa.screenBrightness = originalBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        showBrightnessDialog(lpa.screenBrightness);
        ((Activity) context).getWindow().setAttributes(lpa);
    }

    /**
     * 小窗口，手指滑动时调节进度的dialog
     *
     * @param deltaX
     * @param seekTime
     * @param seekTimePosition
     * @param totalTime
     * @param totalTimeDuration
     */
    protected void showProgressDialog(float deltaX,
                                       String seekTime, int seekTimePosition,
                                       String totalTime, int totalTimeDuration) {
        Log.e("TAG", "showProgressDialog");
        // Built once per gesture: dismissProgressDialog nulls it, so the next gesture rebuilds it
        // at this view's current screen position and size. The window flags keep the dialog from
        // taking focus or touches, so the moves keep reaching the video view.
        if (progressDialog == null) {
            Log.e("TAG", "showProgressDialog done");
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.video_progress_dialog, null);
            durationProgressBar = (ProgressBar) localView.findViewById(R.id.duration_progressbar);
            currentTimeView = (TextView) localView.findViewById(R.id.tv_current);
            durationView = (TextView) localView.findViewById(R.id.tv_duration);
            durationTipImage = (ImageView) localView.findViewById(R.id.duration_image_tip);
            progressDialog = new Dialog(getContext(), R.style.video_style_dialog_progress);
            progressDialog.setContentView(localView);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressDialog.getWindow().setLayout(getWidth(), getHeight());
            WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
            params.gravity = Gravity.TOP;
            params.width = getWidth();
            params.height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            params.x = location[0];
            params.y = location[1];
            progressDialog.getWindow().setAttributes(params);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        currentTimeView.setText(seekTime);
        durationView.setText(" / " + totalTime);
        // The bar percent is skipped when the duration is 0; 45000 of 180000 gives 25. The icon
        // shows forward for a drag to the right and backward for any other drag.
        if (totalTimeDuration > 0) {
            durationProgressBar.setProgress(seekTimePosition * 100 / totalTimeDuration);
        }
        if (deltaX > 0) {
            durationTipImage.setBackgroundResource(R.drawable.video_forward_icon);
        } else {
            durationTipImage.setBackgroundResource(R.drawable.video_backward_icon);
        }

    }

    protected void dismissProgressDialog() {
        Log.e("TAG", "dismissProgressDialog");
        if (progressDialog != null) {
            Log.e("TAG", "dismissProgressDialog dismiss");
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 小窗口，手指右边滑动时调节音量的dialog
     *
     * @param deltaY
     * @param volumePercent
     */
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        // Built lazily like the progress dialog and anchored top-left at this view's screen
        // position; dismissVolumeDialog nulls it so the next gesture rebuilds it.
        if (volumeDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.video_volume_dialog, null);
            volumeProgressBar = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
            volumeDialog = new Dialog(getContext(), R.style.video_style_dialog_progress);
            volumeDialog.setContentView(localView);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            volumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams params = volumeDialog.getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.width = getWidth();
            params.height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            params.x = location[0];
            params.y = location[1];
            volumeDialog.getWindow().setAttributes(params);
        }

        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
        }
        // The percent comes from onTouch, which adds the drag fraction to the starting volume's
        // percentage.
        volumeProgressBar.setProgress(volumePercent);
    }

    protected void dismissVolumeDialog() {
        if (volumeDialog != null) {
            volumeDialog.dismiss();
            volumeDialog = null;
        }
    }

    /**
     * @param percent
     */
    protected void showBrightnessDialog(float percent) {
        // Built lazily like the other gesture dialogs; the text shows the brightness as a
        // truncated percent, so 0.637 shows 63%.
        if (brightnessDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.video_brightness, null);
            brightnessView = (TextView) localView.findViewById(R.id.app_video_brightness);
            brightnessDialog = new Dialog(getContext(), R.style.video_style_dialog_progress);
            brightnessDialog.setContentView(localView);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            brightnessDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = brightnessDialog.getWindow().getAttributes();
            localLayoutParams.gravity = 53;
            localLayoutParams.width = getWidth();
            localLayoutParams.height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            localLayoutParams.x = location[0];
            localLayoutParams.y = location[1];
            brightnessDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!brightnessDialog.isShowing()) {
            brightnessDialog.show();
        }
        if (brightnessView != null) {
            brightnessView.setText((int) (percent * 100) + "%");
        }
    }

    protected void dismissBrightnessDialog() {
        if (brightnessDialog != null) {
            brightnessDialog.dismiss();
            brightnessDialog = null;
        }
    }

    //全屏状态处理
    private void enterFullScreen() {
        // The height becomes the stored screen width. Landscape is kept if the orientation helper
        // last requested it; otherwise reverse landscape is requested.
        getLayoutParams().height = screenWidth;
        Activity activity = (Activity) getContext();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (orientationHelper.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
        controlLayout.setFullScreen(true);
        if (listener != null) {
            listener.onFullScreenChanged(true);
        }
        // A synthetic ACTION_UP at (100, 100) is dispatched through this view; when it reaches
        // onTouch, the up branch dismisses the gesture dialogs.
        long time = SystemClock.uptimeMillis();
        MotionEvent motionEvent = MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 100, 0);
        dispatchTouchEvent(motionEvent);
    }

    //退出全屏
    private void exitFullScreen() {
        //退出全屏时需要将高复原成原始高
        getLayoutParams().height = screenWidth / 16 * 9;
        // The height restored above divides before it multiplies: with a width of 1080, 1080/16 =
        // 67, times 9 gives 603.
        Activity activity = (Activity) getContext();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        controlLayout.setFullScreen(false);
        // Any open definition or section picker is closed so that it does not stay over the
        // portrait layout.
        if (definitionView != null && definitionView.getVisibility() == VISIBLE) {
            definitionView.hide();
        }
        if (sectionView != null && sectionView.getVisibility() == VISIBLE) {
            sectionView.setVisibility(GONE);
        }
        if (listener != null) {
            listener.onFullScreenChanged(false);
        }
        long time = SystemClock.uptimeMillis();
        MotionEvent motionEvent = MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 100, 0);
        dispatchTouchEvent(motionEvent);
    }

    /**
     * handle back button action, return true if handled
     */
    private boolean handleBack(boolean isDoubleBack) {
        // A locked control bar consumes back by showing the controls, and full screen consumes it
        // by leaving full screen. Otherwise only the on-screen button (false) finishes the
        // activity, and the hardware key returns false.
        if (controlLayout.isLocked()) {
            controlLayout.show();
            return true;
        } else if (fullScreen) {
            setFullScreen(false);
            return true;
        } else if (!isDoubleBack) {//竖版 退出当前activity
            ((Activity) getContext()).finish();
            return true;
        }
        return false;
    }

    /**
     * Handle progress bar update
     */
    protected void updateProgress() {
        // For example, position 30000 of 120000 gives a progress of 25; the buffer percent comes
        // straight from the player.
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        int progress = position * 100 / (duration == 0 ? 1 : duration);
        int bufferPercentage = videoView.getBufferPercentage();
        controlLayout.updateProgress(progress, bufferPercentage, position, duration);
        // Sections in state 4 or 7 are exempt. For the others, once the position reaches
        // freeDuration seconds (180 gives 180000 ms), playback pauses and the purchase panel
        // shows; pause leaves playState at 2, so the timer keeps firing and repeats this on every
        // tick.
        if (currentSection != null && currentSection.state != 4 && currentSection.state != 7
                && position >= currentSection.freeDuration * 1000L) {
            videoView.pause();
            setShowBuyLayout(true);
        }
    }

    /**
     * Paragraph initialization
     *
     * @param item
     */
    private void playSection(SectionItem item, boolean isBuy) {
        // Returns early when the same section is already playing or reconnecting.
        if (isPlaying() && currentSection == item) {
            return;
        }
        // The current video is paused before any checks. An item with no definitions goes to
        // onBuy, and the old section stays current, now paused.
        videoView.pause();
        if (item.definitionList == null || item.definitionList.size() == 0) {
            if (listener != null) {
                listener.onBuy(item);
            }
            return;
        }
        setShowBuyLayout(false);
        setTitle(item.title);
        if (currentSection != null) {
            // onSectionChanged gets the previous section's lastPosition, which is only as recent
            // as the last getCurrentPositionWhenPlaying call; the progress timer refreshes it
            // every 300 ms while playing.
            if (currentSection != item && listener != null) {
                listener.onSectionChanged(currentSection, item, lastPosition);
            }
        }
        currentSection = item;
        definitionView.setDatas(currentSection.getDefinitionList());
        sectionView.setSelectedItem(currentSection);
        // A definition id saved by a manual change in the definition picker takes priority over
        // the title search.
        String settingDefinitionId = PlayerSettings.getInstance(getContext()).getDefinition();
        boolean isSame = false;
        if (TextUtils.isEmpty(settingDefinitionId)) {
            int j = 0;
            for (; j < currentSection.getDefinitionList().size(); j++) {
                // With no saved id, the first definition whose title contains the high-definition
                // string wins, otherwise the first one; for titles [a, b-high, c] this picks index
                // 1.
                if (currentSection.getDefinitionList().get(j).title.contains(getContext().getString(R.string.video_definition_high))) {
                    isSame = true;
                    break;
                }
            }
            if (!isSame) {
                j = 0;
            }
            if (isSame) {
                definitionView.setCurrent(currentSection.getDefinitionList().get(j));
                videoPath = currentSection.getDefinitionList().get(j).url;
                controlLayout.setCurrentDefinition(currentSection.getDefinitionList().get(j));
            } else {
                definitionView.setCurrent(currentSection.getDefinitionList().get(0));
                controlLayout.setCurrentDefinition(currentSection.getDefinitionList().get(0));
                videoPath = currentSection.getDefinitionList().get(0).url;
            }
        } else {
            int i = 0;
            for (; i < currentSection.getDefinitionList().size(); i++) {
                // With a saved id, the definition with that id wins, otherwise the first; the
                // chosen URL becomes videoPath in either case.
                if (currentSection.getDefinitionList().get(i).id.equals(settingDefinitionId)) {
                    isSame = true;
                    break;
                }
            }
            if (!isSame) {
                i = 0;
            }
            if (isSame) {
                definitionView.setCurrent(currentSection.getDefinitionList().get(i));
                controlLayout.setCurrentDefinition(currentSection.getDefinitionList().get(i));
                videoPath = currentSection.getDefinitionList().get(i).url;
            } else {
                definitionView.setCurrent(currentSection.getDefinitionList().get(0));
                controlLayout.setCurrentDefinition(currentSection.getDefinitionList().get(0));
                videoPath = currentSection.getDefinitionList().get(0).url;
            }
        }
        videoView.setVideoPath(videoPath);
        // The controls stay disabled until onPrepared enables them.
        controlLayout.setControlEnable(false);
        videoView.start();

        // resume from the saved play position of this video
        if (!isBuy) {
            // A probe PlayedBean carrying only videoId is matched through contains and indexOf,
            // which rely on PlayedBean.equals; a saved time of 0 or less is ignored.
            List<PlayedBean> playedBeans = PlayerSettings.getInstance(getContext()).getPlayHistory();
            if (playedBeans.size() > 0) {
                PlayedBean playedBean = new PlayedBean();
                playedBean.videoId = currentSection.videoId;
                if (playedBeans.contains(playedBean)) {
                    PlayedBean t = playedBeans.get(playedBeans.indexOf(playedBean));
                    if (t.playTime > 0) {
                        videoView.seekTo((int) t.playTime);
                    }
                }
            }
        }
        setKeepScreenOn(true);
        // State 1 shows the loading view and resets the bar; onPrepared later moves the state to
        // 2.
        setStateAndUi(1);
        // Sections in state 5 get the VIP hint, and states 8 and 6 get a buy hint with the free
        // minutes and the price. Only the suffix is red, and showBuyHintRunnable later leaves only
        // that red text; freeDuration 150 gives 150/60 = 2 minutes.
        if (currentSection.state == 5) {
            removeCallbacks(showBuyHintRunnable);
            String content = getResources().getString(R.string.video_vip_hint);
            String red = getResources().getString(R.string.video_vip_red);
            SpannableStringBuilder style = new SpannableStringBuilder(content + red);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.player_red)), content.length(), content.length() + red.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            buyHintView.setText(style);
            buyHintView.setVisibility(VISIBLE);
            postDelayed(showBuyHintRunnable, 5000);
        } else if (currentSection.state == 8 || currentSection.state == 6) {
            removeCallbacks(showBuyHintRunnable);
            String content = String.format(getResources().getString(R.string.video_buy_hint), currentSection.freeDuration / 60L, currentSection.getPrice());
            String red = getResources().getString(R.string.video_buy_red);
            SpannableStringBuilder style = new SpannableStringBuilder(content + red);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.player_red)), content.length(), content.length() + red.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            buyHintView.setText(style);
            buyHintView.setVisibility(VISIBLE);
            postDelayed(showBuyHintRunnable, 5000);
        } else {
            buyHintView.setVisibility(GONE);
        }
    }

    /**
     * The body is empty, so every log call in this class has no effect.
     */
    private void log(String msg) {
    }
}
