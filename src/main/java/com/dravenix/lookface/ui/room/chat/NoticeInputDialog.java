/*
 * Shows a bottom input dialog for writing a room notice and sending it through
 * RoomMemberApi.writeNotice. show puts the room number into the arguments, and onCreate reads it
 * back. bindView ties the send button's state to the text, and onSend checks connectivity and a
 * five-second limit before making the request. A successful send records the send time, posts the
 * text through EventPoster and dismisses the dialog; the keyboard is raised when the dialog
 * appears and hidden when it is dismissed.
 */
package com.dravenix.lookface.ui.room.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.ui.room.chat.api.RoomMemberApi;
import com.dravenix.lookface.util.CommonUtils;

public class NoticeInputDialog extends BaseBottomFragment implements DialogInterface.OnShowListener {
    @BindView(R.id.input_dlg_text)
    EditText mInput;

    @BindView(R.id.input_dlg_sent)
    View mSend;
    /**
     * Obtained in getLayoutRes, so onShow and onDismiss depend on that method having run before
     * they use it.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Static, so the five-second limit in onSend spans every instance of this dialog in the
     * process; it is updated only after a successful send, so a failed request does not start the
     * wait.
     */
    private static long lastSendTime = 0;
    private String roomNum;
    private RoomMemberApi chatApi;

    public static void show(String roomNum, android.support.v4.app.FragmentManager fm) {
        NoticeInputDialog inputDialog = new NoticeInputDialog();
        Bundle bundle = new Bundle();
        bundle.putString("room_num", roomNum);
        inputDialog.setArguments(bundle);
        inputDialog.show(fm);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatApi = new RoomMemberApi();
        // The key matches the one written by show.
        roomNum = getArguments().getString("room_num", "");

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Registering as the show listener lets onShow focus the input and raise the keyboard once
        // the dialog window is displayed.
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public int getTheme() {
        return R.style.NoDimBottomDialogTheme;
    }


    @Override
    public int getLayoutRes() {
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
    public void bindView(View content) {
        ButterKnife.bind(this, content);
        mInput.setHint(R.string.chat_room_input_notice_hint);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so the send button stays grey and disabled
                // until a non-blank character is typed.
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


    @OnClick(R.id.input_dlg_sent)
    public void onSend() {
        if (CommonUtils.showNetworkErrorIfOffline()) {
            return;
        }

        // Example: a success set lastSendTime to 10000 ms; a tap at 13000 ms gives 3000, which is
        // below 5000, so a toast is shown and nothing is sent.
        if (System.currentTimeMillis() - lastSendTime < 5000) {
            MToastUtils.showShortToast(getContext(), getString(R.string.chat_room_input_send_too_fast));
            return;
        }

        String text = mInput.getText().toString();
        // Guards against an empty field; the raw text, not a trimmed copy, is what gets sent.
        if(text.length() == 0){
            return;
        }

        chatApi.writeNotice(roomNum, text, new NetworkManager.NetworkListener<MBaseBean>() {
            @Override
            public void onSuccess(MBaseBean result, String showMsg) {
                lastSendTime = System.currentTimeMillis();
                EventPoster.postMineNoticeSent(text);
                // Allowing state loss avoids an exception if the response arrives after the host
                // has saved its state.
                dismissAllowingStateLoss();
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // Uses the application instance as the context, which stays valid even if the
                // dialog has been dismissed in the meantime.
                MToastUtils.showShortToast(App.getInstance(), showMsg);
            }
        });
    }

    @Override
    public String getFragmentTag() {
        return "NoticeInputDialog";
    }
}
