/*
 * Shows one live quiz question in one of two modes, chosen by the "answer_state" argument. State 1
 * is answering, with a countdown and tappable options. State 2 is the result, showing the options
 * and whether the user was right. Answers go out through AnswerPresenter, whose reply comes back
 * to this class as an AnswerListener and is relayed to the AnswerCallback. Delayed dismiss tasks
 * and the countdown are stopped in onDestroyView.
 */
package com.dravenix.liveanswer.dialog;

import butterknife.internal.Utils;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.liveanswer.adapter.AnswerAdapter;
import com.dravenix.liveanswer.adapter.QuestionChoiceAdapter;
import com.dravenix.liveanswer.bean.LiveQuestionBean;
import com.dravenix.liveanswer.bean.OptionsBean;
import com.dravenix.liveanswer.bean.SubmitAnswerBean;
import com.dravenix.liveanswer.widget.CircleStep;
import com.dravenix.lookface.R;
import com.dravenix.lookface.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题对话框
 */

public class QuestionAnswerDialog extends BaseLiveDialog implements BaseQuickAdapter.OnItemClickListener, AnswerDialogListeners.AnswerListener {
    @BindView(R.id.dialog_topic_is_right_iv)
    ImageView mRightIv;
    @BindView(R.id.dialog_topic_people_num_tv)
    TextView mPeopleNumTv;
    @BindView(R.id.dialog_topic_question_stem_tv)
    TextView mQuestionStemTv;
    @BindView(R.id.dialog_topic_answer_rv)
    RecyclerView mAnswerRv;
    @BindView(R.id.dialog_topic_options_cs)
    CircleStep mCountDownCs;
    @BindView(R.id.dialog_topic_witness_tv)
    TextView mWitnessTv;
    Unbinder binder;
    /**
     * Backing list handed to choiceAdapter and AnswerAdapter. onItemClick indexes it by adapter
     * position, so it must stay the list the adapter fills through addData.
     */
    private List<OptionsBean> options = new ArrayList<>();
    private LiveQuestionBean questionBean;
    /**
     * Countdown length in seconds. Answering mode replaces it with questionBean.showTime, so 10 is
     * only the value before setup.
     */
    private int showTime = 10;
    private AnswerPresenter answerPresenter;
    private QuestionChoiceAdapter choiceAdapter;
    /**
     * One-shot gate, cleared after the first tap so a second tap cannot submit another answer.
     */
    private boolean canClick = true;
    /**
     * Read only in answering mode. It stays false in result mode because showResult stores no such
     * argument.
     */
    private boolean canAnswer;
    private Bundle arguments;
    /**
     * Letter of the tapped option, kept so onSubmitSuccess can copy it into the reply bean as
     * optionSelf.
     */
    private String selectedOption;
    private CountDownTimer countDownTimer;
    private Handler handler = new Handler();
    private QuestionAnswerDialog.AnswerCallback callback;

    /**
     * True until the user taps or the timer has already submitted. This way the empty timeout
     * answer is sent at most once and never after a tap.
     */
    private boolean shouldSubmitOnFinish = true;

    /**
     * 开始回答提醒
     */
    public static QuestionAnswerDialog show(LiveQuestionBean liveQuestionBean, boolean canAnswer, FragmentManager fragmentManager) {
        QuestionAnswerDialog questionAnswerDialog = new QuestionAnswerDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("answer_state", 1);
        bundle.putParcelable("lqbean", liveQuestionBean);
        // Whether the user may still answer; false selects the eliminated layout in
        // setupAnswering.
        bundle.putBoolean("mCurrentCanAnswer", canAnswer);
        questionAnswerDialog.setArguments(bundle);
        questionAnswerDialog.showAllowingStateLoss(fragmentManager);
        return questionAnswerDialog;
    }

    /**
     * 答案展示
     */
    public static QuestionAnswerDialog showResult(LiveQuestionBean liveQuestionBean, FragmentManager fragmentManager) {
        QuestionAnswerDialog dialog = new QuestionAnswerDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("answer_state", 2);
        bundle.putParcelable("lqbean", liveQuestionBean);
        dialog.setArguments(bundle);
        dialog.showAllowingStateLoss(fragmentManager);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_topic_choice;
    }

    @Override
    public void bindView(View root) {
        binder = ButterKnife.bind(this, root);
        arguments = getArguments();
        // Arguments are assumed non-null here, so the dialog must be created through show or
        // showResult.
        int answerState = arguments.getInt("answer_state");
        questionBean = arguments.getParcelable("lqbean");
        switch (answerState) {
            case 1:
                setupAnswering();
                break;
            case 2:
                setupResult();
                break;
            // Any other state sets up neither mode and leaves the views as the layout defines
            // them.
            default:
        }
    }

    /**
     * 开始答题
     */
    private void setupAnswering() {
        mPeopleNumTv.setText(questionBean.canAnswerNumDesc);
        String resultContent = getString(R.string.live_qa_content, questionBean.order, questionBean.questionContent);
        mQuestionStemTv.setText(resultContent);
        answerPresenter = new AnswerPresenter(this);
        choiceAdapter = new QuestionChoiceAdapter(options);
        mAnswerRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAnswerRv.setAdapter(choiceAdapter);
        canAnswer = arguments.getBoolean("mCurrentCanAnswer", false);
        choiceAdapter.addData(questionBean.answers);
        choiceAdapter.setOnItemClickListener(this);
        // The long showTime is narrowed to int seconds. It drives both the countdown and the
        // eliminated viewer's dismiss delay.
        showTime = (int) questionBean.showTime;
        // Fires only if setCallback ran before the view was bound.
        if (callback != null) {
            callback.onQuestionShown(questionBean);
        }
        if (!canAnswer) {
            // 淘汰
            mCountDownCs.setVisibility(View.GONE);
            mRightIv.setVisibility(View.GONE);
            mWitnessTv.setVisibility(View.VISIBLE);
            // An eliminated viewer only watches: no timer runs and nothing is submitted. The
            // dialog closes after showTime seconds; for example, 10 gives 10000 ms.
            handler.postDelayed(QuestionDismissTask.create(this), showTime * 1000);
        } else {
            mCountDownCs.setMax(showTime);
            mCountDownCs.startAnimation();
            // Ticks every 1000 ms for showTime seconds, and the ring shows elapsed seconds.
            countDownTimer = new CountDownTimer(showTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long seconds = millisUntilFinished / 1000;
                    // Elapsed seconds. With showTime 10, a tick at 6400 ms left gives 10 - 6 = 4
                    // as progress. A tick still at the full 10000 ms gives 0, which is skipped.
                    int currentNum = showTime - (int) seconds;
                    if (currentNum != 0) {
                        mCountDownCs.setProgress(currentNum);
                    }
                }

                @Override
                public void onFinish() {
                    // No tap happened, so an empty option is submitted to record the timeout.
                    // Clearing the flag prevents a repeat.
                    if (shouldSubmitOnFinish) {
                        answerPresenter.submitAnswer(questionBean.liveId, questionBean.questionId, "", questionBean.order);
                        shouldSubmitOnFinish = false;
                    }
                    dismissAllowingStateLoss();
                }
            }.start();
        }

    }

    /**
     * 回答完成
     */
    private void setupResult() {
        // The first question shows the online count; later ones show the respondent count from
        // answerInfo.
        if (questionBean.order == 1) {
            mPeopleNumTv.setText(questionBean.onlineCount);
        } else {
            mPeopleNumTv.setText(questionBean.answerInfo.allRespondentsNumDesc);
        }
        String resultContent = getString(R.string.live_qa_content, questionBean.order, questionBean.questionContent);
        mQuestionStemTv.setText(resultContent);
        // Only the first option marked right receives the resurrection description and flag from
        // answerInfo. If no option is right, none receives them.
        for (OptionsBean answer : questionBean.answerInfo.answers) {
            if (answer.right) {
                answer.resurrectionDesc = questionBean.answerInfo.resurrectionDesc;
                answer.resurrection = questionBean.answerInfo.resurrection;
                break;
            }
        }
        AnswerAdapter answerAdapter = new AnswerAdapter(options);
        mAnswerRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAnswerRv.setAdapter(answerAdapter);
        // A null submitAnswer means no answer is on record. The viewer gets the witness view, and
        // the dialog closes after 8000 ms.
        if (questionBean.submitAnswer == null) {
            answerAdapter.addData(questionBean.answerInfo.answers);
            mCountDownCs.setVisibility(View.GONE);
            mRightIv.setVisibility(View.GONE);
            mWitnessTv.setVisibility(View.VISIBLE);
            handler.postDelayed(QuestionDismissTaskSecond.create(this), 8000);
        } else {
            mCountDownCs.setVisibility(View.GONE);
            mRightIv.setVisibility(View.VISIBLE);
            mWitnessTv.setVisibility(View.GONE);
            if (questionBean.submitAnswer.correct) {
                mRightIv.setImageResource(R.drawable.icon_answer_right);
                answerAdapter.addData(questionBean.answerInfo.answers);
            } else {
                // The wrong-answer branch reports submitAnswer.canAnswer as the enabled flag,
                // passing true or false exactly as that field holds.
                if (questionBean.submitAnswer.canAnswer) {
                    if (callback != null) {
                        callback.onAnswerChecked(questionBean.questionId, true);
                    }
                } else {
                    if (callback != null) {
                        callback.onAnswerChecked(questionBean.questionId, false);
                    }
                }
                mRightIv.setImageResource(R.drawable.icon_answer_wrong);
                String optionSelf = questionBean.submitAnswer.optionSelf;
                // An empty or null optionSelf leaves every option unmarked.
                if (TextUtils.isEmpty(optionSelf)) {
                    answerAdapter.addData(questionBean.answerInfo.answers);
                } else {
                    for (OptionsBean answers : questionBean.answerInfo.answers) {
                        // Matching ignores case, so a stored "c" marks option C. Only the first
                        // match is marked.
                        if (optionSelf.equalsIgnoreCase(answers.option)) {
                            answers.choice = true;
                            break;
                        }
                    }
                    answerAdapter.addData(questionBean.answerInfo.answers);
                }
            }
            // Both answered outcomes close the dialog 8000 ms after the result appears.
            handler.postDelayed(QuestionDismissTaskThird.create(this), 8000);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Eliminated viewers get a toast, and the tap changes nothing.
        if (!canAnswer) {
            ToastUtils.showShortToast(getString(R.string.live_qa_out));
        } else if (canClick) {
            // Cleared first so the countdown's onFinish cannot also submit an empty answer.
            shouldSubmitOnFinish = false;
            options.get(position).choice = true;
            String option = null;
            // Positions 0 to 3 map to A to D; for example, a tap on the third row sends C. Any
            // later position leaves option null.
            switch (position) {
                case 0:
                    option = "A";
                    break;
                case 1:
                    option = "B";
                    break;
                case 2:
                    option = "C";
                    break;
                case 3:
                    option = "D";
                    break;
                default:
            }
            selectedOption = option;
            answerPresenter.submitAnswer(questionBean.liveId, questionBean.questionId, option, questionBean.order);
            choiceAdapter.notifyDataSetChanged();
            canClick = false;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Passing null removes every pending dismiss task, so none runs against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        binder.unbind();
    }

    public void setCallback(QuestionAnswerDialog.AnswerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubmitSuccess(SubmitAnswerBean submitAnswerBean) {
        // A null bean is reported the same way as a failure, as null.
        if (submitAnswerBean == null) {
            if (callback != null) {
                callback.onAnswerSubmitted(null);
            }
        } else {
            if (callback != null) {
                // Before it is passed on, the reply is completed with the tapped letter, the
                // question id and the order. This happens only when a callback is set.
                submitAnswerBean.optionSelf = selectedOption;
                submitAnswerBean.questionId = questionBean.questionId;
                submitAnswerBean.order = questionBean.order;
                callback.onAnswerSubmitted(submitAnswerBean);
            }
        }
    }

    @Override
    public void onSubmitError(int code) {
        if (callback != null) {
            // The error code is not passed on; the callback only sees null.
            callback.onAnswerSubmitted(null);
        }
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        // Unlike the base class, an outside touch does not close the question.
        return false;
    }

    public interface AnswerCallback {
        void onQuestionShown(LiveQuestionBean question);

        /**
         * Receives the completed reply bean, or null on an empty reply or a failed request.
         */
        void onAnswerSubmitted(SubmitAnswerBean answerBean);

        /**
         * Receives the question id and the result's canAnswer flag when a wrong answer is shown.
         */
        void onAnswerChecked(long question, boolean enabled);
    }
}
