/*
 * Connects QuestionAnswerDialog's six view fields to the inflated layout and clears them again.
 * The constructor looks up each id in the source view and checks its type through ButterKnife's
 * Utils, which throws if a required view is missing or has the wrong class.
 */
package com.dravenix.liveanswer.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.liveanswer.widget.CircleStep;
import com.dravenix.lookface.R;

public class QuestionAnswerDialog_ViewBinding implements Unbinder {
  private QuestionAnswerDialog target;

  public QuestionAnswerDialog_ViewBinding(QuestionAnswerDialog target, View source) {
    this.target = target;

    target.mRightIv = Utils.findRequiredViewAsType(source, R.id.dialog_topic_is_right_iv, "field 'mRightIv'", ImageView.class);
    target.mPeopleNumTv = Utils.findRequiredViewAsType(source, R.id.dialog_topic_people_num_tv, "field 'mPeopleNumTv'", TextView.class);
    target.mQuestionStemTv = Utils.findRequiredViewAsType(source, R.id.dialog_topic_question_stem_tv, "field 'mQuestionStemTv'", TextView.class);
    target.mAnswerRv = Utils.findRequiredViewAsType(source, R.id.dialog_topic_answer_rv, "field 'mAnswerRv'", RecyclerView.class);
    target.mCountDownCs = Utils.findRequiredViewAsType(source, R.id.dialog_topic_options_cs, "field 'mCountDownCs'", CircleStep.class);
    target.mWitnessTv = Utils.findRequiredViewAsType(source, R.id.dialog_topic_witness_tv, "field 'mWitnessTv'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionAnswerDialog target = this.target;
    // A second unbind throws instead of passing silently. Clearing target first marks the bindings
    // as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to views of the destroyed layout.
    target.mRightIv = null;
    target.mPeopleNumTv = null;
    target.mQuestionStemTv = null;
    target.mAnswerRv = null;
    target.mCountDownCs = null;
    target.mWitnessTv = null;
  }
}
