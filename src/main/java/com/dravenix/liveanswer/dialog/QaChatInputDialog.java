/*
 * Bottom dialog that takes one chat message for a room and sends it through ChatSignal. show sets
 * the room number in the arguments, and getLayoutRes fetches the InputMethodManager. bindView
 * enables the send view only for non-blank text, and onShow opens the keyboard, which onDismiss
 * closes. onSend checks the network and a five-second interval shared by all instances, then sends
 * a QaChatMsgBean built from the current user. Success dismisses, records the send time and posts
 * the message to LiveEvents; failure shows the error and dismisses.
 */
package com.dravenix.liveanswer.dialog;

import butterknife.internal.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.signal.SignalListener;
import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.liveanswer.bean.QaChatMsgBean;
import com.dravenix.liveanswer.event.LiveEvents;
import com.dravenix.liveanswer.signal.ChatSignal;
import com.dravenix.lookface.R;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;

public class QaChatInputDialog extends BaseBottomFragment implements DialogInterface.OnShowListener {

  @BindView(R.id.input_dlg_text)
  EditText mInput;

  @BindView(R.id.input_dlg_sent)
  View mSend;

  private InputMethodManager inputMethodManager;

  /**
   * Room the message is sent to; empty when the arguments carry no room_num.
   */
  private String roomNum;

  public static void show(String roomNum, FragmentManager manager) {
    QaChatInputDialog dialog = new QaChatInputDialog();
    Bundle bundle = new Bundle();
    bundle.putString("room_num", roomNum);
    dialog.setArguments(bundle);
    dialog.showAllowingStateLoss(manager);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    roomNum = getArguments().getString("room_num", "");
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    // Registers this as the show listener, so the keyboard opens once the dialog window is
    // actually shown.
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setOnShowListener(this);
    return dialog;
  }

  @Override
  public int getTheme() {
    return R.style.NoDimBottomDialogTheme;
  }

  @Override
  public int getLayoutRes() {
    // onShow and onDismiss use this without a null check, so they rely on getLayoutRes having run
    // before the dialog is shown or dismissed.
    inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    return R.layout.dialog_input_send_layout;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    mInput.requestFocus();
    inputMethodManager.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    inputMethodManager.hideSoftInputFromWindow(mInput.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
  }

  @Override
  public void bindView(View view) {
    ButterKnife.bind(this, view);
    mInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as empty, so "  " leaves send disabled with the gray
        // background.
        if (s.toString().trim().length() > 0) {
          mSend.setBackgroundResource(R.drawable.solid_yellow);
          mSend.setEnabled(true);
        } else {
          mSend.setBackgroundResource(R.drawable.shape_gray_solid);
          mSend.setEnabled(false);
        }
      }
    });
  }

  // Shared across instances so the send interval holds between dialogs
  private static long lastSendTime;

  @OnClick(R.id.input_dlg_sent)
  public void onSend() {
    if (CommonUtils.showNetworkErrorIfOffline()) {
      return;
    }
    // Example: a message sent at t = 10000 ms blocks further sends until t = 15000 ms, and a tap
    // at 13000 ms only shows the too-fast toast. The time is recorded only on success, so a failed
    // send does not start the interval.
    if (System.currentTimeMillis() - lastSendTime < 5000) {
      ToastUtils.showShortToast(R.string.chat_room_input_send_too_fast);
      return;
    }
    // Disables the send view before the request, so further taps cannot send the same text again
    // while it is in flight.
    mSend.setBackgroundResource(R.drawable.shape_gray_solid);
    mSend.setEnabled(false);
    final String content = mInput.getText().toString();
    if (content.trim().length() == 0) {
      return;

    }
    final QaChatMsgBean msg = new QaChatMsgBean();
    // Sender id and nickname come from the current session. The bean is turned into a map for the
    // signal call and is also posted as the chat event.
    msg.userId = UserSession.getInstance().getUserId();
    msg.userName = UserSession.getInstance().getCurrentUser().userInfo.nickname;
    msg.roomNum = roomNum;
    msg.content = content;
    ChatSignal.getInstance().sendChat(msg.toMap(), new SignalListener() {
      @Override
      public void onSignalSuccess(String result) {
        // The reply can arrive after the fragment is gone, so dismissing is guarded, but the send
        // time and the event are updated either way.
        if (!CommonUtils.isFragmentInvalid(QaChatInputDialog.this)) {
          dismissAllowingStateLoss();
        }
        lastSendTime = System.currentTimeMillis();
        LiveEvents.postChatMessage(msg);
      }

      @Override
      public void onSignalFailure(String errorMsg) {
        ToastUtils.showShortToast(errorMsg);
        if (!CommonUtils.isFragmentInvalid(QaChatInputDialog.this)) {
          dismissAllowingStateLoss();
        }
      }
    });
  }

  @Override
  public String getFragmentTag() {
    return "InputDialog";
  }
}
