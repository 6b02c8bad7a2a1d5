/*
 * Shows a non-cancelable dialog with four permission texts and an OK button: onCreate inflates and
 * binds the layout, the text setters fill it, and tapping OK closes the dialog and then calls the
 * registered ConfirmCallback.
 */
package com.dravenix.lookface.view.match;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;

public class PermissionDialog extends Dialog {

  @BindView(R.id.dialog_microsoft_tv)
  TextView mMicrosoftTv;
  @BindView(R.id.dialog_camera_tv)
  TextView mCameraTv;
  @BindView(R.id.dialog_location_tv)
  TextView mLocationTv;
  @BindView(R.id.dialog_notification_tv)
  TextView mNotificationTv;
  @BindView(R.id.dialog_ok_btn)
  Button mOkBtn;
  private ConfirmCallback listener;

  public PermissionDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public void setOnConfirmListener(ConfirmCallback listener) {
    this.listener = listener;
  }

  // The four texts are set after show(), once onCreate has bound the views.
  public void setMicrophoneText(int resId) {
    mMicrosoftTv.setText(resId);
  }

  public void setCameraText(int resId) {
    mCameraTv.setText(resId);
  }

  public void setLocationText(int resId) {
    mLocationTv.setText(resId);
  }

  public void setNotificationText(int resId) {
    mNotificationTv.setText(resId);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_permission);
    // Together these flags block outside touches and the back key, so OK is the dialog's own way
    // to close.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    // Binding must follow setContentView, since it looks the views up in the content just set.
    ButterKnife.bind(this);
    mOkBtn.setOnClickListener(this::onOkClick);
  }

  final void onOkClick(View view) {
    dismiss();
    // setOnConfirmListener must be called before OK is tapped, because the listener is used here
    // without a null check.
    listener.onConfirm();
  }

  public interface ConfirmCallback {
    void onConfirm();
  }
}
