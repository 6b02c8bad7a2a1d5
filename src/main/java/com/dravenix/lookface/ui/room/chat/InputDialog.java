/*
 * Bottom dialog for typing a chat message in a room. open() passes the room number as an argument;
 * the show listener focuses the field and raises the soft keyboard, and dismissing hides it again.
 * The send button is enabled only while the trimmed text is non-empty. onSend checks connectivity
 * and a five-second limit, then sends a chat signal and closes on success.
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

import com.dravenix.base.signal.SignalListener;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.signal.SignalManager;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.util.CommonUtils;

import java.util.HashMap;

public class InputDialog extends BaseBottomFragment implements DialogInterface.OnShowListener {
    @BindView(R.id.input_dlg_text)
    EditText mInput;
    @BindView(R.id.input_dlg_sent)
    View mSend;
    private String roomNum;
    private InputMethodManager inputMethodManager;
    /**
     * Static, so the five-second send limit is shared by every instance of the dialog; it is set
     * only after a successful send.
     */
    private static long lastSendTime;

    public static void open(String roomNum, android.support.v4.app.FragmentManager fragmentManager) {
        InputDialog dialog = new InputDialog();
        Bundle bundle = new Bundle();
        bundle.putString("room_num", roomNum);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to an empty string when the argument is absent.
        roomNum = getArguments().getString("room_num", "");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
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
        // Fetched here because onShow and onDismiss use it; both depend on this having run first.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return R.layout.dialog_input_send_layout;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        mInput.requestFocus();
        inputMethodManager.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard using the input's window token, so mInput must still be bound when the
     * dialog closes.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        inputMethodManager.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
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
                // Whitespace-only text counts as empty, which disables send and grays the button.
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
        // Example: a send 3000 ms after the last success is refused with a toast; at 5000 ms or
        // more it goes through.
        if (System.currentTimeMillis() - lastSendTime < 5000) {
            MToastUtils.showShortToast(getContext(), getString(R.string.chat_room_input_send_too_fast));
            return;
        }
        UserBean bean = UserSession.getInstance().getCurrentUser();
        HashMap<String, Object> map = new HashMap<>();
        String text = mInput.getText().toString();
        // Only an exactly empty string stops here; text passing the watcher's trim check reaches
        // the map untrimmed.
        if (text.length() == 0) {
            return;
        }
        map.put("userId", String.valueOf(bean.userInfo.id));
        map.put("toUserId", "0");
        map.put("roomNum", roomNum);
        map.put("userName", bean.userInfo.nickname);
        map.put("content", text);
        map.put("clientType", 1);
        map.put("msgType", 0);
        // The payload carries the sender id and nickname from the current session, a fixed
        // toUserId of 0, and the fixed clientType and msgType values.
        SignalManager.getInstance().sendSignal("chat", map, new SignalListener() {
            @Override
            public void onSignalSuccess(String data) {
                // The state-loss variant lets the callback close the dialog even after the host
                // has saved its state.
                dismissAllowingStateLoss();
                lastSendTime = System.currentTimeMillis();
            }

            @Override
            public void onSignalFailure(String msg) {
                MToastUtils.showShortToast(App.getInstance(), msg);
                // A failure whose message contains the sensitive-words string keeps the dialog
                // open so the text can be edited; any other failure closes it if the dialog is
                // still attached.
                if (!msg.contains(App.getInstance().getString(R.string.chat_room_input_sensitive_words))) {
                    if (isAdded()) {
                        dismissAllowingStateLoss();
                    }
                }
            }
        });
    }

    @Override
    public String getFragmentTag() {
        return "InputDialog";
    }
}
