/*
 * Shows one round of a quiz game inside a RelativeLayout: first a question as text, video or
 * picture, then the player's chosen answer, then both players' scores. Child views are looked up
 * once after inflation and reused. Each show method hides the widgets of the other phases before
 * it reveals its own, so one phase's content does not sit on top of another's. Video and picture
 * questions use a file already in the game's download directory when one exists, and otherwise
 * load from the source URL. The embedded player is stopped on each new question or score screen
 * and destroyed when the view leaves the window.
 */
package com.dravenix.game.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kk.taurus.playerbase.entity.DataSource;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.game.R;
import com.dravenix.game.StatisticManager;
import com.dravenix.game.bean.GPlayerBean;
import com.dravenix.game.bean.GQuestionBean;
import com.dravenix.game.player.GamePlayer;

import java.io.File;
import java.util.List;

public class GPlayingView extends RelativeLayout {
    /**
     * Decides whether a newly set video source is held paused or started; it is read only in
     * showQuestion.
     */
    private boolean paused;
    private TextView optionText;
    private TextView doubleScoreText;
    private TextView questionText;
    private TextView selfScoreText;
    private TextView selfContinuationText; //连续答对
    private TextView opponentScoreText;
    private RelativeLayout answerEndLayout;
    private TextView opponentContinuationText;
    private GamePlayer videoPlayer;
    private ImageView photoView;
    private TextView mediaQuestionText;
    private RelativeLayout mediaQuestionLayout;

    public GPlayingView(Context context) {
        super(context);
    }

    public GPlayingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GPlayingView(Context context,
                        AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fields are bound here rather than in the constructors because the children exist only once
     * the layout has been inflated; every show method needs this to have run first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        optionText = findViewById(R.id.playing_question_option_tv);
        doubleScoreText = findViewById(R.id.playing_question_double_score_tv);
        questionText = findViewById(R.id.playing_text_question_tv);
        selfScoreText = findViewById(R.id.playing_self_score_tv);
        selfContinuationText = findViewById(R.id.playing_question_self_continuation_tv);
        opponentScoreText = findViewById(R.id.playing_opponent_score_tv);
        answerEndLayout = findViewById(R.id.playing_answer_end_rl);
        opponentContinuationText = findViewById(R.id.playing_question_opponent_continuation_tv);
        videoPlayer = findViewById(R.id.layout_game_playing_video_player);
        photoView = findViewById(R.id.layout_game_playing_photo_iv);
        mediaQuestionText = findViewById(R.id.layout_game_playing_media_question_tv);
        mediaQuestionLayout = findViewById(R.id.layout_game_media_q_rl);
    }

    /**
     * Hides both question text views but leaves the media layout alone, so a picture or video
     * stays on screen under the selected answer. The double-score label is shown only for
     * non-empty text; otherwise it keeps the visibility showQuestion gave it, which is GONE.
     */
    public void showOption(String selfSelectedAnswer, String doubleScore) {
        questionText.setVisibility(GONE);
        mediaQuestionText.setVisibility(GONE);
        optionText.setVisibility(VISIBLE);
        optionText.setText(selfSelectedAnswer);
        if (!TextUtils.isEmpty(doubleScore)) {
            doubleScoreText.setVisibility(VISIBLE);
            doubleScoreText.setText(doubleScore);
        }
    }

    /**
     * Type 2 is a text question. Every other type uses the media layout with the title above it;
     * within that, type 0 plays a video and type 1 shows a picture. The option and double-score
     * labels are hidden and the player is stopped first, so nothing from the previous question
     * lingers.
     */
    public void showQuestion(Context context, GQuestionBean question) {
        String title = question.title;
        String sourceUrl = question.sourceUrl;
        int type = question.type;
        long questionId = question.questionId;

        optionText.setVisibility(GONE);
        doubleScoreText.setVisibility(GONE);
        videoPlayer.stop();

        if (type == 2) {
            // 文字题
            mediaQuestionLayout.setVisibility(GONE);
            questionText.setVisibility(VISIBLE);
            questionText.setText(title);
        } else {
            // 影片或图片题目
            questionText.setVisibility(GONE);
            mediaQuestionLayout.setVisibility(VISIBLE);
            mediaQuestionText.setVisibility(VISIBLE);
            mediaQuestionText.setText(title);
            // With an empty source URL only the media title is set; the player and picture views
            // keep whatever visibility they already had.
            if (!TextUtils.isEmpty(sourceUrl)) {
                com.dravenix.game.api.GameMovieApi mGameMovieApi = new com.dravenix.game.api.GameMovieApi();
                // The cache path is the download dir plus the question id plus a suffix: pictures
                // take their suffix from the URL through FileSuffixUtils, and everything else gets
                // ".mp4". For example, question 42 with an image whose suffix comes back as ".jpg"
                // looks for "<dir>42.jpg".
                String cacheFileName = mGameMovieApi.getDownloadDir(context) + questionId +
                        (type == 1 ? com.dravenix.game.utils.FileSuffixUtils.getSuffix(sourceUrl) : ".mp4");
                File cacheFile = new File(cacheFileName);
                // 是视频
                if (type == 0) {
                    videoPlayer.setVisibility(VISIBLE);
                    photoView.setVisibility(GONE);
                    // When the cache file is missing, the player is given the source URL itself
                    // instead of the local path.
                    if (!cacheFile.exists()) {
                        cacheFileName = sourceUrl;
                    }
                    DataSource videoDataSource = new DataSource(cacheFileName);
                    videoPlayer.setDataSource(videoDataSource);
                    if (paused) {
                        videoPlayer.pause();
                    } else {
                        videoPlayer.start();
                    }
                }
                // 是图片
                else if (type == 1) {
                    videoPlayer.setVisibility(GONE);
                    photoView.setVisibility(VISIBLE);
                    // A cached picture is loaded by Glide straight from disk. Otherwise
                    // ImageHelper loads the URL with a custom-size override taken from
                    // ScreenUtils.dip2px of 336 by 186.
                    if (cacheFile.exists()) {
                        Glide.with(getContext())
                                .load(cacheFile)
                                .into(photoView);
                    } else {
                        int photoWidth = ScreenUtils.dip2px(getContext(), 336.0F);
                        int photoHeight = ScreenUtils.dip2px(getContext(), 186.0F);
                        ImageHelper.with(getContext(),
                                ImageProxyUrl.SizeType.CUSTOM_SIZE,
                                ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                                .override(photoWidth, photoHeight)
                                .view(photoView)
                                .load(sourceUrl)
                                .showload();
                    }
                }
            }
        }
    }

    /**
     * Stops the player, hides the question and double-score widgets, and shows the answer-end
     * layout with a score line for each side.
     */
    public void showAnswerEnd(List<GPlayerBean> playerStatus) {
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
        doubleScoreText.setVisibility(GONE);
        mediaQuestionLayout.setVisibility(GONE);
        questionText.setVisibility(GONE);
        videoPlayer.setVisibility(GONE);
        photoView.setVisibility(GONE);
        mediaQuestionText.setVisibility(GONE);
        answerEndLayout.setVisibility(VISIBLE);
        // The entry whose userId equals the value returned by
        // StatisticManager.getInstance().getDuration() fills the self side. Every other entry
        // writes to the opponent side, so with more than two entries the last non-matching one is
        // what shows.
        for (GPlayerBean status : playerStatus) {
            if (status.userId == StatisticManager.getInstance().getDuration()) {
                selfScoreText.setText(buildScoreText(status));
                // A streak label appears only for two or more right answers in a row; for lower
                // counts the label is not touched here.
                if (Integer.valueOf(status.continuityRight) >= 2) {
                    selfContinuationText.setVisibility(VISIBLE);
                    selfContinuationText.setText(getResources()
                            .getString(R.string.g_player_continuous_right, status.continuityRight));
                }
            } else {
                opponentScoreText.setText(buildScoreText(status));
                if (Integer.valueOf(status.continuityRight) >= 2) {
                    opponentContinuationText.setVisibility(VISIBLE);
                    opponentContinuationText.setText(getResources()
                            .getString(R.string.g_player_continuous_right, status.continuityRight));
                }
            }
        }
    }

    /**
     * Builds "<total> 分" with bold and absolute pixel size spans: gameResult 1 gets 72 px, while 0
     * and 2 get 48 px.
     */
    private CharSequence buildScoreText(GPlayerBean status) {
        SpannableStringBuilder tmpSpan = new SpannableStringBuilder();
        tmpSpan.append(status.gameTotalScore);
        tmpSpan.append(" 分");
        AbsoluteSizeSpan sizeSpan = null;
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        switch (status.gameResult) {
            case 0:
            case 2:
                sizeSpan = new AbsoluteSizeSpan(48);
                break;
            case 1:
                sizeSpan = new AbsoluteSizeSpan(72);
                break;
        }

        // The spans end at length - 1, so they cover the score and the space but not the final 分
        // character. For example, a total of 120 gives "120 分", length 5, and the spans cover
        // indices 0 to 4 exclusive, that is "120 ".
        int length = tmpSpan.toString().length();
        tmpSpan.setSpan(sizeSpan, 0, length - 1, android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tmpSpan.setSpan(styleSpan, 0, length - 1, android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return tmpSpan;
    }

    /**
     * Releases the player once the view leaves the window; the show methods only ever stop it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (videoPlayer != null) {
            videoPlayer.destroy();
        }
    }
}
