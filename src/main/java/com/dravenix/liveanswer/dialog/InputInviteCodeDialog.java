/*
 * Dialog where the user types an invite code and submits it through LiveAnswerApi. The user's own
 * code arrives in the arguments set by newInstance and is read in onCreate. bindView attaches the
 * views and creates the API object, so both exist before any click. On OK the input must be
 * non-empty, match invitecodePattern and differ from the user's own code before useInvitationCode
 * is called. Success dismisses the dialog and posts an event; failure only shows the server
 * message.
 */
package com.dravenix.liveanswer.dialog;

import butterknife.internal.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.liveanswer.LiveAnswerApi;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;

public class InputInviteCodeDialog extends BaseLiveDialog {

  /**
   * The user's own invite code, used only to reject entering it.
   */
  String inviteCode;
  private LiveAnswerApi presenter;
  Unbinder unbinder;
  // Exactly six letters and digits, containing at least one of each
  String invitecodePattern = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,6}$";
  /**
   * Set only when the delayed focus task runs, and stays null until then; hideKeyboard checks for
   * this.
   */
  private InputMethodManager inputMethodManager;

  /**
   * Stores the user's own code under the key that onCreate reads back, then shows the dialog.
   */
  public static InputInviteCodeDialog newInstance(FragmentManager fragmentManager, String inviteCode) {
    InputInviteCodeDialog inviteCodeDialog = new InputInviteCodeDialog();
    Bundle bundle = new Bundle();
    bundle.putString("oneself_Invite_code",inviteCode);
    inviteCodeDialog.setArguments(bundle);
    inviteCodeDialog.showAllowingStateLoss(fragmentManager);
    return inviteCodeDialog;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inviteCode = getArguments().getString("oneself_Invite_code");
  }

  @Override
  public int getLayoutRes() {
    return R.layout.dialog_input_invitecode;
  }

  @Override
  public void bindView(View view) {
    unbinder = ButterKnife.bind(this, view);
    presenter = new LiveAnswerApi();
  }

  @Override
  protected float getDimAmount() {
    return 0.8f;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // unbind clears mInvitecodeEv, which is why the delayed task and hideKeyboard check it for
    // null.
    unbinder.unbind();
  }

  @Override
  public boolean shouldCancelOnBackPressed() {
    return true;
  }

  @BindView(R.id.dialog_input_invitecode_ev)
  EditText mInvitecodeEv;

  @OnClick({R.id.dialog_input_invitecode_ok_tv, R.id.dialog_input_invitecode_close_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.dialog_input_invitecode_ok_tv:
        // Example: "ab12cd" passes. "abcdef" and "123456" fail the pattern, as does any input that
        // is not exactly six characters.
        if (!TextUtils.isEmpty(mInvitecodeEv.getText().toString())
                && mInvitecodeEv.getText().toString().matches(invitecodePattern)) {

          // TextUtils.equals compares contents, so typing the user's own code is rejected before
          // any request; when no own code was passed in, this never matches.
          if(TextUtils.equals(inviteCode,mInvitecodeEv.getText())){
            ToastUtils.showShortToast("\u4e0d\u80fd\u586b\u5199\u672c\u4eba\u7684\u9080\u8bf7\u7801");
            return ;
          }
          presenter.useInvitationCode(mInvitecodeEv.getText().toString(), new NetworkManager.NetworkListener<MBaseBean>() {
            @Override
            public void onSuccess(MBaseBean result, String showMsg) {
              ToastUtils.showShortToast(showMsg);
              hideKeyboard();
              // The callback can arrive after the fragment is detached, so dismissing is skipped
              // in that case, but the success event is still posted.
              if (!CommonUtils.isFragmentInvalid(InputInviteCodeDialog.this)) {
                dismissAllowingStateLoss();
              }
              EventPoster.postInputInviteCodeSuccess();
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
              ToastUtils.showShortToast(showMsg);
            }
          });

        } else {
          ToastUtils.showShortToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u9080\u8bf7\u7801");
        }
        break;
      case R.id.dialog_input_invitecode_close_tv:
        hideKeyboard();
        dismissAllowingStateLoss();
        break;
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Waits 200 ms before focusing the field and showing the keyboard; the null checks cover the
    // dialog being torn down during that delay.
    mInvitecodeEv.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (mInvitecodeEv == null || getContext() == null) {
          return;
        }
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
          mInvitecodeEv.requestFocus();
          inputMethodManager.showSoftInput(mInvitecodeEv, InputMethodManager.SHOW_IMPLICIT);
        }
      }
    }, 200);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    inputMethodManager = null;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Hides the keyboard for dismissals that do not go through the close button.
    hideKeyboard();
  }

  /**
   * Does nothing if the delayed task never created inputMethodManager or if the views are already
   * unbound.
   */
  private void hideKeyboard() {
    if (inputMethodManager != null && mInvitecodeEv != null) {
      inputMethodManager.hideSoftInputFromWindow(mInvitecodeEv.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
  }

}
