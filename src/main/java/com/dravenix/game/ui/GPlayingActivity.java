/*
 * Runs one two-player quiz match and drives its screen from room updates pushed by the RoomSignal
 * singleton. initDatas registers this activity for room-info, auth, enter and raw event callbacks,
 * then shows a GamePrepareFragment; when that fragment reports it is done, a scene-ready signal
 * goes out. After that, onRoomInfo moves the screen through its scenes: question shown (2),
 * answering open (4), answer result (5) and game over (6), with sceneType recording the current
 * one. State flows between scenes through fields: currentQuestion comes from scene 2 and is used
 * by the clicks in scene 4 and the checks in scene 5, and answeredQuestions blocks a second answer
 * to the same question. Raw events adjust the countdown, add to the scores, or open a play-again
 * dialog, and onDestroy detaches every listener that initDatas attached.
 */
package com.dravenix.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.signal.AbsSignal;
import com.dravenix.base.utils.MJsonUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.game.activity.GameActivity;
import com.dravenix.game.R;
import com.dravenix.game.StatisticManager;
import com.dravenix.game.base.BaseStatisticActivity;
import com.dravenix.game.bean.GAnswerResultBean;
import com.dravenix.game.bean.GCountDownBean;
import com.dravenix.game.bean.GPlayerBean;
import com.dravenix.game.bean.GQuestionBean;
import com.dravenix.game.bean.GQuestionOptionBean;
import com.dravenix.game.bean.GRoomBean;
import com.dravenix.game.event.EventPoster;
import com.dravenix.game.room.RoomSignal;
import com.dravenix.game.view.CommonTwoBtnDialog;
import com.dravenix.game.view.GPlayingView;
import com.dravenix.game.view.GameCountDownView;
import com.dravenix.game.view.GameOptionView;
import com.dravenix.game.view.GameScoreView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the listener for the prepare and game-over fragments and for both two-button
 * dialogs, so each of those callbacks lands on this one instance.
 */
public class GPlayingActivity extends BaseStatisticActivity implements View.OnClickListener,
        RoomSignal.RoomInfoListener, RoomSignal.AuthListener, RoomSignal.RoomEnterListener,
        GameOverFragment.OverListener, GamePrepareFragment.PrepareListener,
        CommonTwoBtnDialog.ButtonClickListener {

    /**
     * Room as passed in the launch intent; its roomId and sceneId are used for scene-ready,
     * reconnect and result events even after later updates arrive.
     */
    private GRoomBean initRoomInfo;
    /**
     * Latest room pushed through onRoomInfo; stays null until the first update, and onClick and
     * onGrade read roomId and sceneId from it.
     */
    private GRoomBean roomInfo;
    /**
     * optionNo of the option this player tapped, read from that option view's tag.
     */
    private String selfSelectedOption;
    private String opponentOption;
    private boolean selfAnswerCorrect;
    private boolean opponentAnswerCorrect;

    /**
     * Needs a Parcelable GRoomBean; matchIn decides whether onContinue posts a success event
     * before finishing.
     */
    public static void start(Context context, GRoomBean room, boolean matchIn) {
        Intent intent = new Intent(context, GPlayingActivity.class);
        intent.putExtra("init_room_info", (android.os.Parcelable) room);
        intent.putExtra("match_in", matchIn);
        // A context that is not an Activity can only start an activity with
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private RoomSignal signalManager;
    private long userId;
    private String userNickName;
    private long opponentUserId;
    private String opponentNickName;
    /**
     * Maps questionId to whether this player has already answered it; a missing key reads as false
     * through the default argument of get.
     */
    private LongSparseArray<Boolean> answeredQuestions = new LongSparseArray<>();
    /**
     * Kept true when the intent has no "match_in" extra.
     */
    private boolean matchIn = true;
    /**
     * Correct optionNo copied at click time; showSelectedOption uses it to mark the right answer
     * after a wrong pick.
     */
    private String answerOptionNo;
    //scene type: 2. question, 4. answering, 5. answer result, 6. game over
    private int sceneType = 0;
    /**
     * Set only in scene 2, so scenes 4 and 5 rely on a scene-2 update having arrived first.
     */
    private GQuestionBean currentQuestion;

    private AbsSignal.EventListener eventListener;

    private ImageView backIv;
    private FrameLayout rootLayout;

    private GPlayingView questionView;
    private GameCountDownView countDownView;
    private ImageView selfAvatarIv;
    private TextView selfNameTv;
    private ImageView opponentAvatarIv;
    private TextView opponentNameTv;
    private GameScoreView selfScoreView;
    private GameScoreView opponentScoreView;
    private LinearLayout questionContentLl;
    private RelativeLayout questionRl;
    private GameOptionView option1;
    private GameOptionView option2;
    private GameOptionView option3;
    private GameOptionView option4;
    private CommonTwoBtnDialog leaveDialog;

    private GamePrepareFragment gameFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.g_activity_playing;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleShow(false);
        signalManager = RoomSignal.getInstance();
        initRoomInfo = getIntent().getParcelableExtra("init_room_info");
        // Seeded from the intent so that onBackPressed and onRoomInfo work before any update
        // arrives.
        sceneType = initRoomInfo.sceneType;
        matchIn = getIntent().getBooleanExtra("match_in", true);
        // Self id and nickname come from these StatisticManager getters; the same getDuration
        // value is compared with player ids in scene 6.
        userId = StatisticManager.getInstance().getDuration();
        userNickName = StatisticManager.getInstance().getPageName();

        backIv = (ImageView) findViewById(R.id.playing_back_iv);
        rootLayout = (FrameLayout) findViewById(R.id.playing_root_view_fl);
        questionView = (GPlayingView) findViewById(R.id.playing_question_view);
        countDownView = (GameCountDownView) findViewById(R.id.playing_count_down_view);
        selfAvatarIv = (ImageView) findViewById(R.id.playing_self_avatar_iv);
        selfNameTv = (TextView) findViewById(R.id.playing_self_name_tv);
        opponentAvatarIv = (ImageView) findViewById(R.id.playing_opponent_avatar_iv);
        opponentNameTv = (TextView) findViewById(R.id.playing_opponent_name_tv);
        selfScoreView = (GameScoreView) findViewById(R.id.playing_self_score);
        opponentScoreView = (GameScoreView) findViewById(R.id.playing_opponent_score);
        questionContentLl = (LinearLayout) findViewById(R.id.playing_q_content_ll);
        questionRl = (RelativeLayout) findViewById(R.id.playing_q_rl);
        option1 = (GameOptionView) findViewById(R.id.playing_q_1);
        option2 = (GameOptionView) findViewById(R.id.playing_q_2);
        option3 = (GameOptionView) findViewById(R.id.playing_q_3);
        option4 = (GameOptionView) findViewById(R.id.playing_q_4);

        backIv.setOnClickListener(this);
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);
        // Both score bars share a maximum of 1200, so growUp fills them against that scale.
        selfScoreView.setMax(1200);
        opponentScoreView.setMax(1200);
        pageName = "guessMoivePlaying";
    }

    @Override
    protected void initDatas() {
        // Each handled event reads its payload from "cmdParam"; any other type is ignored.
        eventListener = new AbsSignal.EventListener() {
            @Override
            public void handleSignal(int type, JSONObject signal) throws JSONException {
                switch (type) {
                    case 7003: {
                        // optJSONObject returns null when "cmdParam" is missing, and toString on
                        // that would throw here.
                        JSONObject countDownJson = signal.optJSONObject("cmdParam");
                        GCountDownBean bean = MJsonUtils.getGsonInstance().fromJson(countDownJson.toString(), GCountDownBean.class);
                        updateCountDown(bean);
                        break;
                    }
                    case 7002: {
                        JSONObject answerJson = signal.optJSONObject("cmdParam");
                        GAnswerResultBean bean = MJsonUtils.getGsonInstance().fromJson(answerJson.toString(), GAnswerResultBean.class);
                        updateScore(bean);
                        break;
                    }
                    case 7005:
                        showPlayAgainDialog();
                        break;
                    default:
                        break;
                }
            }
        };
        // Listeners are attached to the shared singleton, so onDestroy must remove each of them or
        // callbacks would reach a destroyed activity.
        signalManager.setEnterListener(this);
        signalManager.registerEvent(eventListener);
        signalManager.setAuthListener(this);
        signalManager.addRoomInfoListener(this);

        // The opponent has to be resolved before any room update, because checkOpponentAnswer and
        // updateScore tell players apart using opponentUserId and userId.
        initPlayers();

        gameFragment = new GamePrepareFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("init_room_info", initRoomInfo);
        gameFragment.setArguments(bundle);
        gameFragment.setPrepareListener(this);
        // commitAllowingStateLoss lets the add go through even after the state has been saved.
        getSupportFragmentManager().beginTransaction().add(
                R.id.playing_root_fl,
                gameFragment)
                .commitAllowingStateLoss();
    }

    private void showPlayAgainDialog() {
        // The instance is not stored, so in onButtonClick any dialog other than leaveDialog goes
        // down the play-again branch.
        CommonTwoBtnDialog.newInstance(
                getString(R.string.g_friend_invite_play_again_msg, opponentNickName),
                getString(R.string.g_friend_invite_play_again_reject),
                getString(R.string.g_friend_invite_play_again_agree),
                getSupportFragmentManager()
        );
    }

    private void showLeaveDialog() {
        leaveDialog = CommonTwoBtnDialog.newInstance(
                getString(R.string.g_leave_confirm),
                getString(R.string.g_cancel),
                getString(R.string.g_confirm),
                getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        // Before game over, back asks for confirmation through the leave dialog; in scene 6 it
        // goes straight to the main game screen.
        if (sceneType != 6) {
            showLeaveDialog();
        } else {
            goToMain();
        }
    }

    private void updateCountDown(GCountDownBean bean) {
        // Server countdown only affects the view while answering, and only moves it down. For
        // example, with the view at 8, a countDown of 6 restarts it from 6, while a countDown of 9
        // is ignored.
        if (sceneType == 4) {
            int remainSeconds = bean.countDown;
            if (remainSeconds < countDownView.getProgress()) {
                countDownView.startCountDownFrom(remainSeconds);
            }
        }
    }

    private void updateScore(GAnswerResultBean bean) {
        if (bean != null) {
            // Score goes to this player's bar when the id matches userId, and to the opponent's
            // bar in every other case.
            if (bean.userId == userId) {
                selfScoreView.growUp(bean.score);
            } else {
                opponentScoreView.growUp(bean.score);
            }
        }
    }

    @Override
    public void onRoomInfo(GRoomBean room) {
        if (room != null) {
            roomInfo = room;
            switch (room.sceneType) {
                case 2:
                    // option
                    questionContentLl.setVisibility(View.INVISIBLE);
                    // When coming from the prepare stage (scene 1), the prepare fragment is reset
                    // before the first question is shown.
                    if (sceneType == 1) {
                        gameFragment.resetPrepareView();
                    }
                    // Scene is updated only after the check above, because that check reads the
                    // previous scene.
                    sceneType = room.sceneType;
                    questionView.showOption(room.questionNumber, room.questionStr);
                    // Each question gets a full 10-unit countdown, which only starts running in
                    // scene 4.
                    countDownView.setMax(10);
                    countDownView.resetToFull();
                    currentQuestion = room.currentQuestion;
                    showQuestion(room.currentQuestion);
                    break;
                case 4:
                    //question
                    sceneType = room.sceneType;
                    questionContentLl.setVisibility(View.VISIBLE);
                    countDownView.startCountDown();
                    questionView.showQuestion(this, currentQuestion);
                    break;
                case 5:
                    // answer result
                    countDownView.pause();
                    checkOpponentAnswer(room);
                    highlightCorrectOption();
                    sceneType = room.sceneType;
                    break;
                case 6:
                    //game end
                    EventPoster.postRefresh();
                    // Game over clears the countdown and hides the back button, timer and question
                    // area, then shows the final player summary.
                    countDownView.resetToZero();
                    sceneType = room.sceneType;
                    backIv.setVisibility(View.INVISIBLE);
                    countDownView.setVisibility(View.GONE);
                    questionRl.setVisibility(View.GONE);
                    questionView.showAnswerEnd(room.players);

                    // Only the entry whose userId matches this player's id gets a result fragment;
                    // if none matches, nothing is added.
                    for (GPlayerBean player : room.players) {
                        if (player.userId == StatisticManager.getInstance().getDuration()) {
                            showResult(player, room.roomId);
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void showQuestion(GQuestionBean question) {
        // Every child of the content row is hidden first, so only as many options as the question
        // has become visible again.
        for (int i = 0; i < questionContentLl.getChildCount(); i++) {
            questionContentLl.getChildAt(i).setVisibility(View.GONE);
        }
        option1.reset();
        option2.reset();
        option3.reset();
        option4.reset();
        // At most four options are shown; any items after the fourth are ignored. With three
        // items, option4 stays GONE and keeps its reset state.
        List<GQuestionOptionBean> options = question.questionItems;
        int optionNum = options.size();
        if (optionNum >= 1) {
            option1.setVisibility(View.VISIBLE);
            option1.setText(options.get(0).itemName);
            // Tag holds the optionNo, and all later matching of self, opponent and correct answers
            // compares against these tags.
            option1.setTag(options.get(0).optionNo);
        }
        if (optionNum >= 2) {
            option2.setVisibility(View.VISIBLE);
            option2.setText(options.get(1).itemName);
            option2.setTag(options.get(1).optionNo);
        }
        if (optionNum >= 3) {
            option3.setVisibility(View.VISIBLE);
            option3.setText(options.get(2).itemName);
            option3.setTag(options.get(2).optionNo);
        }
        if (optionNum >= 4) {
            option4.setVisibility(View.VISIBLE);
            option4.setText(options.get(3).itemName);
            option4.setTag(options.get(3).optionNo);
        }
    }

    private void showResult(GPlayerBean player, String roomId) {
        // The fragment gets the match mode plus this player's result, gold and experience values,
        // and reports back through onGrade, onContinue and onBack.
        GameOverFragment fragment = GameOverFragment.newInstance(matchIn, player.gameResult,
                roomId, player.gameTotalGold, player.gameEmpirical);
        fragment.setOverListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.playing_root_fl, fragment).commitAllowingStateLoss();
    }

    private void checkOpponentAnswer(GRoomBean room) {
        // Every player who is not the opponent is treated as self and marks the current question
        // as answered, so the local player cannot answer it after the result arrives.
        for (GPlayerBean player : room.players) {
            if (player.userId != opponentUserId) {
                // self
                if (!answeredQuestions.get(currentQuestion.questionId, false)) {
                    answeredQuestions.put(currentQuestion.questionId, true);
                }
            } else {
                opponentOption = player.option;
                // When the opponent submitted no option, the method returns at once and the
                // opponent's pick is not drawn.
                if (!TextUtils.isEmpty(opponentOption)) {
                    opponentAnswerCorrect = TextUtils.equals(player.option, currentQuestion.answerOptionNo);
                    if (!opponentAnswerCorrect) {
                        // A wrong opponent answer disables the opponent score bar for 1000 ms
                        // before enabling it again.
                        opponentScoreView.setEnabled(false);
                        opponentScoreView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                opponentScoreView.setEnabled(true);
                            }
                        }, 1000);
                    }
                } else {
                    return;
                }
            }
        }
        showOpponentOption();
    }

    @Override
    public void onClick(View view) {
        if (view == backIv) {
            onBackPressed();
        } else if (sceneType == 4 && !answeredQuestions.get(currentQuestion.questionId, false)) {
            answeredQuestions.put(currentQuestion.questionId, true);
            int optionId = view.getId();
            if (optionId == R.id.playing_q_1) {
                // The tapped view is matched by id to one of the four options, and that option's
                // optionNo tag becomes the answer.
                selfSelectedOption = (String) option1.getTag();
            } else if (optionId == R.id.playing_q_2) {
                selfSelectedOption = (String) option2.getTag();
            } else if (optionId == R.id.playing_q_3) {
                selfSelectedOption = (String) option3.getTag();
            } else if (optionId == R.id.playing_q_4) {
                selfSelectedOption = (String) option4.getTag();
            }
            // Answer is sent with the ids of the latest pushed room and is graded locally against
            // the question's answerOptionNo right away, without waiting for the server.
            signalManager.sendAnswer(roomInfo.roomId, roomInfo.sceneId, currentQuestion.questionId, selfSelectedOption);
            answerOptionNo = currentQuestion.answerOptionNo;
            selfAnswerCorrect = TextUtils.equals(selfSelectedOption, currentQuestion.answerOptionNo);
            showSelectedOption();
            if (!selfAnswerCorrect) {
                showWrongFlash();
            }
        }
    }

    private void showWrongFlash() {
        // A wrong answer covers the whole root layout with a foreground drawable for 1000 ms.
        rootLayout.setForeground(getResources().getDrawable(R.drawable.g_wrong_white_bg));
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                rootLayout.setForeground(null);
            }
        }, 1000);
    }

    private void highlightCorrectOption() {
        GameOptionView correctView = null;
        // In the result scene, the option whose tag equals the correct optionNo is marked correct;
        // if no tag matches, nothing changes.
        String correctAnswer = currentQuestion.answerOptionNo;
        if (TextUtils.equals(correctAnswer, (String) option1.getTag())) {
            correctView = option1;
        } else if (TextUtils.equals(correctAnswer, (String) option2.getTag())) {
            correctView = option2;
        } else if (TextUtils.equals(correctAnswer, (String) option3.getTag())) {
            correctView = option3;
        } else if (TextUtils.equals(correctAnswer, (String) option4.getTag())) {
            correctView = option4;
        }
        if (correctView != null) {
            // option type: 1 correct, 2 wrong
            correctView.setOptionType(1);
        }
    }

    private void showSelectedOption() {
        GameOptionView view = null;
        // Own pick is marked as correct (1) or wrong (2) and flagged as selected on the left side.
        if (TextUtils.equals(selfSelectedOption, (String) option1.getTag())) {
            view = option1;
        } else if (TextUtils.equals(selfSelectedOption, (String) option2.getTag())) {
            view = option2;
        } else if (TextUtils.equals(selfSelectedOption, (String) option3.getTag())) {
            view = option3;
        } else if (TextUtils.equals(selfSelectedOption, (String) option4.getTag())) {
            view = option4;
        }
        if (view != null) {
            view.setOptionType(selfAnswerCorrect ? 1 : 2);
            view.setLeftSelected(true);
        }

        // After a wrong pick, the option holding the correct answer is also marked 1 so the player
        // can see it. For example, picking B when the answer is C marks B as 2 and C as 1.
        if (!selfAnswerCorrect) {
            if (TextUtils.equals(answerOptionNo, (String) option1.getTag())) {
                view = option1;
            } else if (TextUtils.equals(answerOptionNo, (String) option2.getTag())) {
                view = option2;
            } else if (TextUtils.equals(answerOptionNo, (String) option3.getTag())) {
                view = option3;
            } else if (TextUtils.equals(answerOptionNo, (String) option4.getTag())) {
                view = option4;
            }
            if (view != null) {
                view.setOptionType(1);
            }
        }
    }

    private void showOpponentOption() {
        GameOptionView view = null;
        // Opponent's pick is marked the same way as the player's own, but flagged on the right
        // side; with no matching tag nothing is drawn.
        if (TextUtils.equals(opponentOption, (String) option1.getTag())) {
            view = option1;
        } else if (TextUtils.equals(opponentOption, (String) option2.getTag())) {
            view = option2;
        } else if (TextUtils.equals(opponentOption, (String) option3.getTag())) {
            view = option3;
        } else if (TextUtils.equals(opponentOption, (String) option4.getTag())) {
            view = option4;
        }
        if (view != null) {
            view.setOptionType(opponentAnswerCorrect ? 1 : 2);
            view.setRightSelected(true);
        }
    }

    @Override
    public void onPrepareDone() {
        // Sent with the launch room's ids once the prepare fragment reports it is done, and the
        // server's next scene comes back through onRoomInfo.
        signalManager.sendSceneReady(initRoomInfo.roomId, initRoomInfo.sceneId);
    }

    @Override
    public void onPrepareExit() {
        onBackPressed();
    }

    private void initPlayers() {
        // Both avatars are loaded as 70 dp squares, cropped to circles, with a round default
        // placeholder shown while loading.
        int avatarWidth = ScreenUtils.dip2px(this, 70.0F);
        ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                .override(avatarWidth, avatarWidth)
                .cropCircle()
                .placeholder(R.drawable.icon_round_default_avatar)
                .view(selfAvatarIv)
                .load(StatisticManager.getInstance().getRefPage())
                .showload();
        selfNameTv.setText(userNickName);
        GPlayerBean opponent = null;
        // Opponent is the first player whose id differs from this player's id; if there is none,
        // the opponent fields keep their defaults (id 0 and null names).
        for (GPlayerBean player : initRoomInfo.players) {
            if (userId != player.userId) {
                opponent = player;
                break;
            }
        }
        if (opponent != null) {
            opponentUserId = opponent.userId;
            opponentNickName = opponent.nickName;
            ImageHelper.with(this, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
                    .override(avatarWidth, avatarWidth)
                    .cropCircle()
                    .placeholder(R.drawable.icon_round_default_avatar)
                    .view(opponentAvatarIv)
                    .load(opponent.avatarUrl)
                    .showload();
            opponentNameTv.setText(opponent.nickName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown mirrors the registration in initDatas, clearing or removing each listener from
        // the singleton.
        signalManager.setEnterListener(null);
        signalManager.setAuthListener(null);
        signalManager.unregisterEvent(eventListener);
        signalManager.removeRoomInfoListener(this);
    }

    @Override
    public void onGrade() {
        GShareActivity.start(this, roomInfo.roomId);
    }

    @Override
    public void onContinue() {
        // Only when the player did not come in through matching does the activity post a success
        // event for the launch room before finishing.
        if (!matchIn) {
            EventPoster.postSuccess(initRoomInfo.roomId);
        }
        finish();
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onButtonClick(int which, android.support.v4.app.DialogFragment dialog) {
        // The dialog is dismissed first, whichever button was pressed; after that the dialog
        // instance decides what happens next.
        dialog.dismissAllowingStateLoss();
        if (dialog == leaveDialog) {
            // In the leave dialog, only the positive button leaves for the main game screen, and
            // any other button just closes it.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                goToMain();
            }
        } else {
            // In the play-again dialog, the positive button posts a failure event for the launch
            // room and finishes, while any other button sends sendAgreeReply with false and shows
            // a toast if that call fails.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                EventPoster.postFailure(initRoomInfo.roomId);
                finish();
            } else {
                signalManager.sendAgreeReply(false, initRoomInfo.roomId, new RoomSignal.CallbackListener() {
                    @Override
                    public void onCallbackResult(boolean success, String msg) {
                        if (!success) {
                            MToastUtils.showShortToast(getApplication(), msg);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onAuthResult(boolean success, String msg) {
        // A successful auth leads to a reconnect to the launch room, and the room state then comes
        // back through onEnterRoom.
        if (success) {
            signalManager.reconnectRoom(initRoomInfo.roomId);
        } else {
            MToastUtils.showShortToast(getApplication(), msg);
        }
    }

    @Override
    public void onEnterRoom(GRoomBean room) {
        // Room-enter results take the same scene path as pushed updates, which lets a reconnect
        // restore the screen.
        onRoomInfo(room);
    }

    @Override
    public void onEnterError(String msg) {
        // If entering the room fails, the error is shown as a toast and the screen moves to the
        // main game screen.
        MToastUtils.showShortToast(getApplication(), msg);
        goToMain();
    }

    private void goToMain() {
        // The second argument to GameActivity.start is always true here.
        GameActivity.start(this, true);
    }
}
