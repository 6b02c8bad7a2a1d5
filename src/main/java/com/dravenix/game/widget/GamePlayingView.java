/*
 * Shows one head-to-head quiz round: two player panels with avatars and scores, a countdown, an
 * interlude caption, the question's video or image, and a two-column grid of answer options. The
 * host calls setRoomData to store the room and restart the countdown, showInterlude to fill the
 * player panels, showQuestion to load options and prepare an answer record, and
 * playCurrentQuestion to show the media. setCountDownView adjusts the countdown from socket data,
 * and showScoreAnimation reports a scored answer. The countdown is a self-rescheduling Handler
 * message whose arg1 carries the remaining seconds, and its zero tick disables the options;
 * picking an option fills the prepared answer and sends it through GameSignal.
 */
package com.dravenix.game.widget;

import butterknife.internal.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.kk.taurus.playerbase.setting.VideoData;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.game.activity.GamePlayingActivity;
import com.dravenix.game.adapter.GameOptionAdapter;
import com.dravenix.game.adapter.GameThemeAdapter;
import com.dravenix.game.api.MovieDownloadApi;
import com.dravenix.game.bean.GameCountDownSocketBean;
import com.dravenix.game.bean.GameQuestionAnswerResultBean;
import com.dravenix.game.bean.GameRoomBean;
import com.dravenix.game.bean.GameSubmitAnswerSocketBean;
import com.dravenix.game.socket.GameSignal;
import com.dravenix.game.viewbean.GameUserViewBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.util.MediaUtils;
import com.dravenix.lookface.view.RoundImageView;
import com.dravenix.player.core.LFPlayer;

import java.io.File;
import java.util.List;

public class GamePlayingView extends RelativeLayout implements GameOptionAdapter.OptionSelectListener {

    private static final String TAG = GamePlayingView.class.getSimpleName();

    /**
     * Created once in initQuestionList with an empty question; showQuestion swaps in the real one,
     * and the countdown and setAnswerEnable toggle whether its options can be picked.
     */
    private GameOptionAdapter optionAdapter;

    /**
     * Answer record for the current question, built in showQuestion; while it is null (before
     * showQuestion, or when the room or question was missing) option taps send nothing.
     */
    private GameSubmitAnswerSocketBean.GameSubmitAnswer submitAnswer;

    @BindView(R.id.layout_game_playing_my_header_iv)
    RoundImageView mLayoutGamePlayingMyHeaderIv;
    @BindView(R.id.layout_game_playing_my_nickname_tv)
    TextView mLayoutGamePlayingMyNicknameTv;
    @BindView(R.id.layout_game_playing_countdown_tv)
    TextView mLayoutGamePlayingCountdownTv;
    @BindView(R.id.layout_game_playing_other_header_iv)
    RoundImageView mLayoutGamePlayingOtherHeaderIv;
    @BindView(R.id.layout_game_playing_other_nickname_tv)
    TextView mLayoutGamePlayingOtherNicknameTv;
    @BindView(R.id.layout_game_playing_my_grade_tv)
    TextView mLayoutGamePlayingMyGradeTv;
    @BindView(R.id.layout_game_playing_my_total_grade_tv)
    TextView mLayoutGamePlayingMyTotalGradeTv;
    @BindView(R.id.layout_game_playing_other_grade_tv)
    TextView mLayoutGamePlayingOtherGradeTv;
    @BindView(R.id.layout_game_playing_other_total_grade_tv)
    TextView mLayoutGamePlayingOtherTotalGradeTv;
    @BindView(R.id.layout_game_playing_question_tv)
    TextView mLayoutGamePlayingQuestionTv;
    @BindView(R.id.layout_game_playing_question_title_layout_ll)
    LinearLayout mQuestTitleLayout;
    @BindView(R.id.layout_game_playing_question_count_tv)
    TextView mQuestCountTv;
    @BindView(R.id.layout_game_playing_question_item_rcly)
    RecyclerView mLayoutGamePlayingQuestionItemRcly;

    @BindView(R.id.layout_game_playing_player_layout)
    RelativeLayout mGamePlayerView;

    @BindView(R.id.layout_game_playing_video_player_lfp)
    LFPlayer mPlayer;

    @BindView(R.id.layout_game_playing_image_iv)
    ImageView mResImageView;

    @BindView(R.id.layout_game_playing_back_iv)
    ImageView mPlayingBackIv;

    @BindView(R.id.layout_game_playing_interlude_fl)
    FrameLayout mInterludeLayout;

    @BindView(R.id.layout_game_playing_interlude_tv)
    TextView mInterLudeTv;

    /**
     * Each what=1 message shows arg1 on the countdown label and, one second later, delivers
     * arg1-1, so a single message keeps the chain running by itself.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    final int count = msg.arg1;
                    if (optionAdapter != null) {
                        // Reaching zero locks the options so no answer can be picked once time is
                        // up.
                        if (count == 0 && optionAdapter.getOptionsEnabled()) {
                            optionAdapter.setOptionsEnabled(false);
                        }
                    }
                    mLayoutGamePlayingCountdownTv.setText(String.valueOf(count));
                    // With count 0, nexCount is -1 and nothing more is queued; any higher count
                    // queues the next tick, so a chain started at 4 shows 4, 3, 2, 1, 0 and stops.
                    int nexCount = count - 1;
                    if (nexCount >= 0) {
                        Message m = countDownHandler.obtainMessage();
                        m.what = 1;
                        m.arg1 = nexCount;
                        sendMessageDelayed(m, 1000);
                    }
                    break;
            }
        }
    };

    private GameRoomBean roomData;

    /**
     * Scene the running countdown belongs to; setCountDownView compares incoming socket countdowns
     * against it.
     */
    private long sceneId;

    //场景类型
    private int sceneType = 1;

    private MLogWriter logWriter;

    public GamePlayingView(Context context) {
        super(context);
    }

    public GamePlayingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GamePlayingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come first, because initQuestionList and the back listener below use the
        // bound views.
        ButterKnife.bind(this);
        logWriter = new MLogWriter(TAG);
        initQuestionList();
        mPlayingBackIv.setOnClickListener(this::onBackClicked);
    }

    void onBackClicked(View view) {
        // Assumes the view's context is GamePlayingActivity itself; any other context makes this
        // cast throw ClassCastException.
        GamePlayingActivity activity = (GamePlayingActivity) getContext();
        activity.showBackDialog();
    }

    private void initQuestionList() {
        // Two option cells per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mLayoutGamePlayingQuestionItemRcly.setLayoutManager(manager);
        // Empty placeholder question so the adapter exists and can be toggled before showQuestion
        // supplies real options.
        GameRoomBean.AllQuestionBean questionBean = new GameRoomBean.AllQuestionBean();
        optionAdapter = new GameOptionAdapter(getContext(), questionBean, this);
        mLayoutGamePlayingQuestionItemRcly.setAdapter(optionAdapter);
    }

    /**
     * Interlude screen: hides the media, options and question title and stops playback, then shows
     * the question number and fills both player panels. With a null room only the hiding and
     * stopping happen.
     */
    public void showInterlude(GameRoomBean gameRoomBean, String currentUserId) {
        mInterludeLayout.setVisibility(VISIBLE);
        mInterLudeTv.setVisibility(VISIBLE);
        mGamePlayerView.setVisibility(GONE);
        stopPlayer();
        mLayoutGamePlayingQuestionItemRcly.setVisibility(GONE);
        mQuestTitleLayout.setVisibility(GONE);
        if (gameRoomBean == null)
            return;
        String questionNum = gameRoomBean.getQuestionNumber();
        mInterLudeTv.setText(questionNum);

        List<GameRoomBean.PlayersBean> playersBeanList = gameRoomBean.getPlayers();
        if (playersBeanList != null && playersBeanList.size() > 0) {
            for (int i = 0; i < playersBeanList.size(); i++) {
                GameRoomBean.PlayersBean player = playersBeanList.get(i);
                if (player != null) {
                    // Ids are compared as strings; the matching player fills the own panel and
                    // sets myUser, and every other player fills the opponent panel, so with more
                    // than two players the last non-matching one stays shown.
                    if (String.valueOf(player.getUserId()).equals(currentUserId)) {
                        showMyInfo(GameUserViewBean.build(player));
                    } else {
                        showOtherInfo(GameUserViewBean.build(player));
                    }
                }
            }
        }
    }

    /**
     * Unlike showInterlude this reveals the option grid and title, and it clears submitAnswer
     * before the null checks so a missing room or question leaves option taps without effect.
     */
    public void showQuestion(GameRoomBean gameRoomBean) {
        mInterludeLayout.setVisibility(VISIBLE);
        mInterLudeTv.setVisibility(VISIBLE);
        mGamePlayerView.setVisibility(GONE);
        stopPlayer();
        submitAnswer = null;
        mLayoutGamePlayingQuestionItemRcly.setVisibility(VISIBLE);
        mQuestTitleLayout.setVisibility(VISIBLE);
        if (gameRoomBean == null)
            return;
        GameRoomBean.AllQuestionBean question = gameRoomBean.getCurrentQuestion();
        if (question == null)
            return;
        submitAnswer = new GameSubmitAnswerSocketBean.GameSubmitAnswer();
        submitAnswer.setQuestionId(question.getQuestionId());
        submitAnswer.setRoomId(gameRoomBean.getRoomId());
        submitAnswer.setSceneId(gameRoomBean.getSceneId());
        // myUser is set only by showMyInfo with a non-null user, so showInterlude must have run
        // for this player beforehand; otherwise the answer carries user id 0.
        if (myUser != null) {
            submitAnswer.setUserId(myUser.getUserId());
        } else {
            submitAnswer.setUserId(0L);
        }
        optionAdapter.setQuestion(question);

        // Index "3" gives "Q3."; an empty or null index gives "Q.".
        mQuestCountTv.setText("Q" + (TextUtils.isEmpty(gameRoomBean.getQuestionIndex()) ? "" : gameRoomBean.getQuestionIndex()) + ".");
        mLayoutGamePlayingQuestionTv.setText(GameThemeAdapter.truncate(20, question.getTitle()));
    }

    private void stopPlayer() {
        mPlayer.stop();
    }

    /**
     * Kept so playMedia can load a new video without starting it while the host is paused.
     */
    private boolean paused = false;

    public void pausePlayer() {
        paused = true;
        if (mPlayer != null)
            mPlayer.pause();
    }

    public void resumePlayer() {
        paused = false;
        if (mPlayer != null)
            mPlayer.resume();
    }

    /**
     * Socket countdowns only move the label in scene type 4; for other types only sceneId is
     * recorded. In type 4 a different scene id cancels the ticking and adopts the new id without
     * touching the label. For the same scene the label is reset only if it is empty, non-numeric
     * or above the new value: label 7 with actual 5 shows 5 and queues 4, while label 3 with
     * actual 5 is ignored.
     */
    public void setCountDownView(GameCountDownSocketBean countDown) {
        if (countDown != null) {
            final int actual = countDown.getCountDown();
            final long newSceneId = countDown.getSceneId();
            if (newSceneId != sceneId && sceneType == 4) {
                //服务端的数据回来丢弃
                if (countDownHandler != null) {
                    countDownHandler.removeMessages(1);
                    sceneId = newSceneId;
                }
            } else {
                sceneId = newSceneId;
                //场景类型为4时实时更新
                if (sceneType == 4) {
                    //倒计时只减不增
                    String currentCountDown = mLayoutGamePlayingCountdownTv.getText().toString();
                    if (TextUtils.isEmpty(currentCountDown) || !TextUtils.isDigitsOnly(currentCountDown) || Integer.parseInt(currentCountDown) > actual) {
                        mLayoutGamePlayingCountdownTv.setText(String.valueOf(actual));
                        if (countDownHandler != null) {
                            // The pending tick is dropped before a new one is queued, otherwise
                            // two chains would run and the label would fall twice per second.
                            countDownHandler.removeMessages(1);
                            int nexCount = actual - 1;
                            if (nexCount >= 0 && countDownHandler != null) {
                                Message m = countDownHandler.obtainMessage();
                                m.what = 1;
                                m.arg1 = nexCount;
                                countDownHandler.sendMessageDelayed(m, 1000);
                            }
                        }
                    }
                }
            }
        }
    }

    public void setAnswerEnable(boolean enable) {
        if (optionAdapter != null) {
            optionAdapter.setOptionsEnabled(enable);
        }
    }

    /**
     * Depends on setRoomData having stored a room; without room data or a current question it only
     * hides the interlude.
     */
    public void playCurrentQuestion() {
        mInterludeLayout.setVisibility(GONE);
        mInterLudeTv.setVisibility(GONE);
        if (roomData == null)
            return;
        GameRoomBean.AllQuestionBean currentQuestion = roomData.getCurrentQuestion();
        if (currentQuestion == null)
            return;
        mInterLudeTv.setText(roomData.getQuestionNumber());
        int type = currentQuestion.getType();
        // Media is loaded before the view switch; a type other than 0 or 1 loads nothing and
        // leaves player and image visibility as they were.
        playMedia(currentQuestion.getSourceUrl(), type, currentQuestion.getQuestionId());
        switchMediaView(type);
        mGamePlayerView.setVisibility(VISIBLE);
    }

    private void playMedia(String url, int type, long id) {
        // Stopping first ends any previous video even when the new URL turns out to be empty.
        mPlayer.stop();
        if (TextUtils.isEmpty(url))
            return;
        // Cache path is cacheDir followed by the question id and an extension, taken from the URL
        // for images and fixed to .mp4 otherwise; id 42 as a video gives cacheDir + "42.mp4".
        String questCacheMedia = MovieDownloadApi.cacheDir + String.valueOf(id) + (type == 1 ? MediaUtils.getFileExtension(url) : ".mp4");
        File questCacheMediaFile = new File(questCacheMedia);
        //0 视频 1 图片
        if (type == 0) {
            // A downloaded copy is played from disk; without one the remote URL is used.
            String videoUrl = questCacheMediaFile.exists() ? questCacheMedia : url;
            VideoData ds = new VideoData(videoUrl);
            mPlayer.setDataSource(ds);
            // Honors a pause that arrived before the question loaded, so the video is set up but
            // does not start.
            if (paused) {
                mPlayer.pause();
            } else {
                mPlayer.start();
            }
        } else if (type == 1) {
            if (questCacheMediaFile.exists()) {
                Glide.with(getContext()).load(questCacheMediaFile).into(mResImageView);
            } else {
                // Without a cached file the image is fetched at 336x186 dp converted to pixels,
                // with a placeholder shown meanwhile.
                int width = ScreenUtils.dip2px(getContext(), 336);
                int height = ScreenUtils.dip2px(getContext(), 186);
                ImageHelper.with(getContext(), ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                        .override(width, height)
                        .placeholder(R.drawable.default_image_600x400)
                        .view(mResImageView)
                        .load(url)
                        .showload();
            }

        }
    }

    private void switchMediaView(int type) {
        if (type == 0) {
            mPlayer.setVisibility(VISIBLE);
            mResImageView.setVisibility(GONE);
        } else if (type == 1) {
            mPlayer.setVisibility(GONE);
            mResImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * Destroys the player rather than just stopping it; meant for when the host is finished with
     * this view.
     */
    public void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.destroy();
        }
    }

    /**
     * Stores the room for playCurrentQuestion and restarts the countdown: the pending tick is
     * removed, scene type and id come from the room, types 2 and 3 show a fixed label with no
     * ticking, type 4 starts ticking from the room's value, and other types leave the label as it
     * was. A null room is stored but changes nothing else.
     */
    public void setRoomData(GameRoomBean gameRoomBean) {
        this.roomData = gameRoomBean;
        if (gameRoomBean != null) {
            if (countDownHandler != null) {
                countDownHandler.removeMessages(1);
                sceneType = gameRoomBean.getSceneType();
                long newSceneId = gameRoomBean.getSceneId();
                sceneId = newSceneId;
                switch (sceneType) {
                    //固定为10秒
                    case 2:
                    case 3:
                        mLayoutGamePlayingCountdownTv.setText(String.valueOf(10));
                        break;
                    //使用房间数据中的倒计时
                    case 4:
                        int countDownNum = gameRoomBean.getCountDown();
                        try {
                            mLayoutGamePlayingCountdownTv.setText(String.valueOf(countDownNum));
                        } catch (Exception e) {
                            logWriter.d(e.getMessage());
                        }
                        // Countdown 5 shows 5 and queues 4 a second later; 0 or a negative value
                        // is shown and nothing is queued.
                        int nexCount = countDownNum - 1;
                        if (nexCount >= 0 && countDownHandler != null) {
                            Message m = countDownHandler.obtainMessage();
                            m.what = 1;
                            m.arg1 = nexCount;
                            countDownHandler.sendMessageDelayed(m, 1000);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Own player, set by showMyInfo; supplies the answer's user id and is matched against score
     * results.
     */
    private GameUserViewBean myUser;

    /**
     * A null user resets the panel to defaults but keeps whatever myUser was set before.
     */
    public void showMyInfo(GameUserViewBean user) {
        if (user == null) {
            mLayoutGamePlayingMyHeaderIv.setImageResource(R.drawable.default_avatar);
            mLayoutGamePlayingMyNicknameTv.setText("");
            mLayoutGamePlayingMyTotalGradeTv.setText(String.valueOf(0));
        } else {
            myUser = user;
            // Avatar is 58 dp square, cropped to a circle.
            int wh = ScreenUtils.dip2px(getContext(), 58);
            ImageHelper.with(getContext(), ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(wh, wh)
                    .cropCircle()
                    .placeholder(R.drawable.icon_round_default_avatar)
                    .view(mLayoutGamePlayingMyHeaderIv)
                    .load(user.getHeadImage())
                    .showload();
            mLayoutGamePlayingMyNicknameTv.setText(user.getNickName());
            mLayoutGamePlayingMyTotalGradeTv.setText(String.valueOf(user.getGameTotalScore()));
        }
    }

    /**
     * Opponent, set by showOtherInfo; showScoreAnimation needs it alongside myUser.
     */
    private GameUserViewBean otherUser;

    public void showOtherInfo(GameUserViewBean user) {
        if (user == null) {
            mLayoutGamePlayingOtherHeaderIv.setImageResource(R.drawable.default_avatar);
            mLayoutGamePlayingOtherNicknameTv.setText("");
            mLayoutGamePlayingOtherTotalGradeTv.setText(String.valueOf(0));
        } else {
            otherUser = user;
            int wh = ScreenUtils.dip2px(getContext(), 58);
            ImageHelper.with(getContext(), ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(wh, wh)
                    .cropCircle()
                    .placeholder(R.drawable.icon_round_default_avatar)
                    .view(mLayoutGamePlayingOtherHeaderIv)
                    .load(user.getHeadImage())
                    .showload();
            mLayoutGamePlayingOtherNicknameTv.setText(user.getNickName());
            mLayoutGamePlayingOtherTotalGradeTv.setText(String.valueOf(user.getGameTotalScore()));
        }
    }

    /**
     * Does nothing until both panels have a user. The result's user id picks the panel, and an id
     * matching neither is ignored; the total is updated and a "+score" label floats 15 dp up over
     * 500 ms, visible only while it moves.
     */
    public void showScoreAnimation(GameQuestionAnswerResultBean resultBean) {
        if (resultBean == null || myUser == null || otherUser == null)
            return;
        long currentUserId = resultBean.getUserId();
        long myUserId = myUser.getUserId();
        long otherUserId = otherUser.getUserId();
        int offset = ScreenUtils.dip2px(getContext(), 15);
        if (currentUserId == myUserId) {
            final TranslateAnimation ta = new TranslateAnimation(0F, 0F, 0F, -offset);
            ta.setDuration(500);
            // Not kept after the end, so the label snaps back to its place as it is hidden.
            ta.setFillAfter(false);
            ta.setInterpolator(new AccelerateDecelerateInterpolator());
            ta.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mLayoutGamePlayingMyGradeTv.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLayoutGamePlayingMyGradeTv.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mLayoutGamePlayingMyTotalGradeTv.setText(String.valueOf(resultBean.getTotalScore()));
            mLayoutGamePlayingMyGradeTv.setText("+" + String.valueOf(resultBean.getScore()));
            mLayoutGamePlayingMyGradeTv.startAnimation(ta);
        } else if (currentUserId == otherUserId) {
            mLayoutGamePlayingOtherTotalGradeTv.setText(String.valueOf(resultBean.getTotalScore()));
            mLayoutGamePlayingOtherGradeTv.setText("+" + String.valueOf(resultBean.getScore()));
            final TranslateAnimation ta = new TranslateAnimation(0F, 0F, 0F, -offset);
            ta.setDuration(500);
            ta.setFillAfter(false);
            ta.setInterpolator(new AccelerateDecelerateInterpolator());
            ta.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mLayoutGamePlayingOtherGradeTv.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLayoutGamePlayingOtherGradeTv.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mLayoutGamePlayingOtherGradeTv.startAnimation(ta);
        }
    }

    @Override
    public void onOptionSelected(String selectedOption) {
        if (submitAnswer != null) {
            submitAnswer.setOption(selectedOption);
            GameSignal.getInstance().sendSubmitAnswer(submitAnswer);
        }
    }
}
