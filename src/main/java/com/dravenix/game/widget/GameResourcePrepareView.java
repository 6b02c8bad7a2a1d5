/*
 * Shows a pre-game screen with two player cards, mine and the opponent's, and downloads every
 * question resource of a room before sending a ready signal through GameSignal. bindRoom is the
 * entry point: it resets the question counter, fills my card, starts the download chain and fills
 * the opponent card, which starts a timed simulated progress count. The download chain and its
 * progress callback share questionIndex, which becomes my progress number; once the chain passes
 * the last question it shows 100 and sends the ready signal unless changeScene was set.
 * finishOtherProgress ends the opponent count at 100, and cancelResourceLoad stops pending
 * downloads.
 */
package com.dravenix.game.widget;

import butterknife.internal.Utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.utils.MLogWriter;
import com.dravenix.game.api.MovieDownloadApi;
import com.dravenix.game.bean.GameResourcePrepareCompleteSocketBean;
import com.dravenix.game.bean.GameRoomBean;
import com.dravenix.game.socket.GameSignal;
import com.dravenix.game.viewbean.GameUserViewBean;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.beautify.api.ProgressListenerAdapter;
import com.dravenix.lookface.view.RoundImageView;

import java.util.List;

public class GameResourcePrepareView extends RelativeLayout {
    /**
     * These fields are filled by ButterKnife.bind in onFinishInflate, so they stay null for a view
     * built in code and never inflated from a layout; the "My" and "Other" groups mirror each
     * other.
     */
    @BindView(R.id.game_prepare_my_header_iv)
    RoundImageView mGamePrepareMyHeaderIv;
    @BindView(R.id.game_prepare_my_progress_tv)
    TextView mGamePrepareMyProgressTv;
    @BindView(R.id.game_prepare_my_progress_percent_tv)
    TextView mGamePrepareMyProgressPercentTv;
    @BindView(R.id.game_prepare_my_theme_tv)
    TextView mGamePrepareMyThemeTv;
    @BindView(R.id.game_prepare_my_theme_layout_fl)
    FrameLayout mGamePrepareMyThemeLayoutFl;
    @BindView(R.id.game_prepare_my_nickname_tv)
    TextView mGamePrepareMyNicknameTv;
    @BindView(R.id.game_prepare_my_grade_tv)
    TextView mGamePrepareMyGradeTv;
    @BindView(R.id.game_prepare_other_header_iv)
    com.dravenix.lookface.view.RoundImageView mGamePrepareOtherHeaderIv;
    @BindView(R.id.game_prepare_other_progress_percent_tv)
    TextView mGamePrepareOtherProgressPercentTv;
    @BindView(R.id.game_prepare_other_progress_tv)
    TextView mGamePrepareOtherProgressTv;
    @BindView(R.id.game_prepare_other_theme_tv)
    TextView mGamePrepareOtherThemeTv;
    @BindView(R.id.game_prepare_other_theme_layout_fl)
    FrameLayout mGamePrepareOtherThemeLayoutFl;
    @BindView(R.id.game_prepare_other_grade_tv)
    TextView mGamePrepareOtherGradeTv;
    @BindView(R.id.game_prepare_other_nickname_tv)
    TextView mGamePrepareOtherNicknameTv;
    /**
     * 当前下载的题目序号
     */
    private int questionIndex = 0;
    /**
     * 自己用户ID
     */
    private long myUserId;
    /**
     * 资源下载工具类
     */
    private MovieDownloadApi resourceLoader;
    /**
     * Set through setChangeScence; when true the download chain still runs to the end and shows
     * 100 but sends no ready signal.
     */
    private boolean changeScene = false;
    /**
     * 当前房间信息
     */
    private GameRoomBean gameRoom;
    private MLogWriter logWriter;
    private ValueAnimator resourceAnimator;

    public GameResourcePrepareView(Context context) {
        super(context);
    }

    public GameResourcePrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameResourcePrepareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // The download callbacks log through this, so the view must be inflated before bindRoom
        // starts downloads.
        logWriter = new MLogWriter(GameResourcePrepareView.class.getSimpleName());
        // My card uses direction 2, so color_fec435 becomes the back colour and color_454653 the
        // front; the other card uses direction 1, which swaps the arguments, so color_fec435 is
        // again the back colour and color_2c2d33 the front.
        mGamePrepareMyThemeLayoutFl.setBackground(createThemeBackground(2,
                ContextCompat.getColor(getContext(), R.color.color_fec435), ContextCompat.getColor(getContext(), R.color.color_454653)));
        mGamePrepareOtherThemeLayoutFl.setBackground(createThemeBackground(1,
                ContextCompat.getColor(getContext(), com.dravenix.game.R.color.color_2c2d33), ContextCompat.getColor(getContext(), R.color.color_fec435)));
    }

    /**
     * Both colours are passed left then right, and the ternaries reorder them into back and front
     * by direction; any direction other than 2 takes the direction 1 order. setPercent is fixed at
     * 90.
     */
    private SplitShapeDrawable createThemeBackground(int direction, int leftColor, int rightColor) {
        // Direction 2 fills the left (chevron) side with the back colour, direction 1 the right side.
        return SplitShapeDrawable.newBuilder().setDirection(direction).setPercent(90)
                .setBackColor(direction == 2 ? leftColor : rightColor).setFrontColor(direction == 2 ? rightColor : leftColor).build();
    }

    /**
     * 显示自己用户
     */
    public void bindMyUser(GameUserViewBean bean) {
        if (bean != null) {
            this.myUserId = bean.getUserId();
            mGamePrepareMyProgressTv.setText(String.valueOf(0));
            mGamePrepareMyProgressPercentTv.setText("%");
            mGamePrepareMyGradeTv.setText(bean.getGrade());
            mGamePrepareMyThemeTv.setText(bean.getThemeName());
            mGamePrepareMyNicknameTv.setText(bean.getNickName());
            // Loads the head image into a 164 dp square, converted to pixels, with a circular crop
            // and the default avatar until it arrives.
            int size = ScreenUtils.dip2px(getContext(), 164);
            ImageHelper.with(getContext(), ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(size, size)
                    .cropCircle()
                    .placeholder(R.drawable.icon_round_default_avatar)
                    .view(mGamePrepareMyHeaderIv)
                    .load(bean.getHeadImage())
                    .showload();
        }
    }

    /**
     * 处理已经进入的房间
     *
     * @param gameRoom 房间对象
     * @param myView   对应客户端自己的用户信息
     */
    public void bindRoom(GameRoomBean gameRoom, GameUserViewBean myView) {
        this.gameRoom = gameRoom;
        // Restarting at 0 is needed because downloadQuestionResource reads questionIndex as its
        // position in the question list.
        questionIndex = 0;
        // Must run before the player loop: it sets myUserId, which the loop uses to tell my entry
        // from the opponent's. With a null myView the previous myUserId, or 0, stays in place.
        bindMyUser(myView);
        if (gameRoom != null) {
            // Starts the download chain before the cards are filled; if every question URL is
            // empty, the chain ends and the ready signal is sent within this call.
            downloadQuestionResource(gameRoom.getAllQuestions());
            List<GameRoomBean.PlayersBean> players = gameRoom.getPlayers();
            if (players != null && players.size() > 0) {
                for (int i = 0; i < players.size(); i++) {
                    GameRoomBean.PlayersBean player = players.get(i);
                    if (player != null) {
                        // Every player whose id differs from mine goes to the single opponent
                        // card, so with several others the last one bound stays shown.
                        if (myUserId != player.getUserId()) {
                            bindOtherUser(GameUserViewBean.build(player));
                        } else {
                            if (myUserId == player.getUserId()) {
                                // My own room entry replaces the grade and theme taken from myView
                                // with the room's level name and theme name.
                                mGamePrepareMyGradeTv.setText(player.getLevelName());
                                mGamePrepareMyThemeTv.setText(player.getThemeName());
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * 设置对方下载完成
     */
    public void finishOtherProgress() {
        if (mGamePrepareOtherProgressTv != null) {
            // Cancelling first stops pending animator updates from writing a lower number over the
            // 100.
            if (resourceAnimator != null) {
                resourceAnimator.cancel();
            }
            mGamePrepareOtherProgressTv.setText(String.valueOf(100));
            mGamePrepareOtherProgressTv.clearAnimation();
        }
    }

    /**
     * Downloads one question at a time. Each success, failure or empty URL advances questionIndex
     * and starts the next. Once questionIndex reaches the list size, sends the ready signal.
     */
    private void downloadQuestionResource(List<GameRoomBean.AllQuestionBean> allQuestions) {
        // Runs while questionIndex is inside a non-empty list; a null or empty list falls through
        // both branches, so nothing shows 100 and no ready signal is sent.
        if (null != allQuestions && allQuestions.size() > 0 && questionIndex < allQuestions.size()) {
            if (null == resourceLoader) {
                // Created on the first download and reused for later questions and by
                // cancelResourceLoad.
                resourceLoader = new MovieDownloadApi();
            }
            GameRoomBean.AllQuestionBean allQuestionBean = allQuestions.get(questionIndex);
            String sourceUrl = allQuestionBean.getSourceUrl();
            int type = allQuestionBean.getType();
            long questionId = allQuestionBean.getQuestionId();
            // Questions without a URL are skipped by an immediate recursive call, one call per
            // skipped question.
            if(TextUtils.isEmpty(sourceUrl)){
                questionIndex++;
                downloadQuestionResource(allQuestions);
            }else {
                resourceLoader.downloadMovie(sourceUrl, type, questionId, new ProgressListenerAdapter<String>() {
                    @Override
                    public void onSuccess(String filePath, String contentType) {
                        // Incrementing before recursing moves the chain to the next question; the
                        // log therefore shows the count of finished questions, so the first
                        // success logs 1.
                        questionIndex++;
                        logWriter.e(questionIndex + "下载成功========");
                        downloadQuestionResource(allQuestions);
                    }

                    @Override
                    public void onProgress(float progressPercent, long currentBytes, long totalBytes) {
                        // Each question counts as ten points: at questionIndex 3 with
                        // progressPercent 0.5 this gives 30 + 5 = 35.
                        int currentProgress = (int) ((questionIndex * 10) + (10 * progressPercent));
                        setMyLoadProgress(currentProgress);
                    }

                    /**
                     * 下载失败时跳过该题，继续下载下一题
                     */
                    @Override
                    public void onFailure(NetworkException e, String message) {
                        // A failure moves the sequence on just like a success.
                        logWriter.e(questionIndex + "下载失败=========");
                        questionIndex++;
                        downloadQuestionResource(allQuestions);
                    }
                });
            }
        } else if (null != allQuestions && allQuestions.size() > 0) {
            // The last question is done, loaded or skipped.
            setMyLoadProgress(100);
            // The ready message carries this room's room id and scene id plus my user id; without
            // a room nothing is sent even though progress shows 100.
            if (null != gameRoom && !changeScene) {//房间不为空且没有跳转
                GameResourcePrepareCompleteSocketBean.GameResPrePareComplete gameResourcePrepareComplete = new GameResourcePrepareCompleteSocketBean.GameResPrePareComplete();
                gameResourcePrepareComplete.setRoomId(gameRoom.getRoomId());
                gameResourcePrepareComplete.setSceneId(gameRoom.getSceneId());
                gameResourcePrepareComplete.setUserId(myUserId);
                GameSignal.getInstance().sendResourceReady(gameResourcePrepareComplete);
            }
        }
    }

    /**
     * Must be set before the last download ends to keep the ready signal from being sent.
     */
    public void setChangeScence(boolean isChangeScence) {
        this.changeScene = isChangeScence;
    }

    /**
     * 显示对方用户
     */
    public void bindOtherUser(GameUserViewBean bean) {
        if (bean != null) {
            mGamePrepareOtherProgressTv.setText(String.valueOf(0));
            mGamePrepareOtherProgressPercentTv.setText("%");
            mGamePrepareOtherGradeTv.setText(bean.getGrade());
            mGamePrepareOtherNicknameTv.setText(bean.getNickName());
            mGamePrepareOtherThemeTv.setText(bean.getThemeName());
            int size = ScreenUtils.dip2px(getContext(), 164);
            ImageHelper.with(getContext(), ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(size, size)
                    .cropCircle()
                    .placeholder(R.drawable.icon_round_default_avatar)
                    .view(mGamePrepareOtherHeaderIv)
                    .load(bean.getHeadImage())
                    .showload();
            // Each call creates a new animator and stores it in resourceAnimator, which
            // finishOtherProgress cancels.
            startOtherProgressAnimation();
        }
    }

    /**
     * Called from the download callbacks; the null check skips the update when the view was never
     * inflated and bound.
     */
    public void setMyLoadProgress(int progress) {
        if (mGamePrepareMyProgressTv != null) {
            mGamePrepareMyProgressTv.setText(String.valueOf(progress));
        }
    }

    public void startOtherProgressAnimation() {
        if (mGamePrepareOtherProgressTv != null) {
            // Math.random() times 29 lies in [0, 29), so the target is an int from 70 to 98
            // reached over ten seconds; the count never reaches 100 by itself, leaving that to
            // finishOtherProgress.
            resourceAnimator = ValueAnimator.ofInt(0, (int) (70 + (Math.random() * 29)));
            resourceAnimator.setDuration(10000);
            resourceAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            resourceAnimator.addUpdateListener(animation -> updateOtherProgress(animation));
            resourceAnimator.start();
        }
    }

    /**
     * No null check here: it only runs from an animator started after startOtherProgressAnimation
     * checked the field.
     */
    void updateOtherProgress(ValueAnimator animation) {
        int currentValue = (int) animation.getAnimatedValue();
        mGamePrepareOtherProgressTv.setText(String.valueOf(currentValue));
    }

    /**
     * Does nothing until the first download has created the loader.
     */
    public void cancelResourceLoad() {
        if(resourceLoader != null) {
            resourceLoader.cancelRequests();
        }
    }
}
