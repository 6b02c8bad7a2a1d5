/*
 * Dialog that shows the dialog_miss_live_answer layout with a single OK view that dismisses it;
 * show creates and displays it in one call. Touching outside does not cancel it.
 */
package com.dravenix.liveanswer.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.lookface.R;

public class MissLiveAnswerDialog extends BaseLiveDialog {

  public static MissLiveAnswerDialog show(FragmentManager fragmentManager) {
    MissLiveAnswerDialog missLiveAnswerDialog = new MissLiveAnswerDialog();
    missLiveAnswerDialog.showAllowingStateLoss(fragmentManager);
    return missLiveAnswerDialog;
  }

  /**
   * Set in bindView and released in onDestroyView, which assumes bindView has already run.
   */
  Unbinder unbinder;

  @Override
  public int getLayoutRes() {
    return R.layout.dialog_miss_live_answer;
  }

  @Override
  public void bindView(View view) {
    unbinder = ButterKnife.bind(this, view);
  }

  @Override
  public boolean shouldCancelOnTouchOutside() {
    return false;
  }

  @Override
  protected float getDimAmount() {
    return 0.8f;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick(R.id.dialog_miss_live_answer_ok_tv)
  public void onViewClicked() {
    dismissAllowingStateLoss();
  }

}
