/*
 * Shows one bottom-anchored comment box at a time and keeps its draft in static fields shared by
 * every caller. showCommentInput inflates fresh views into a reused PopupWindow, restores the
 * draft when the box is reopened for the same target id and type as the last dismissed one, and
 * wires the text watcher, back key, send button and dismiss listener. A dismiss records the target
 * through rememberTarget so the next call can compare against it, and a successful submit clears
 * the draft. dismissCommentInput drops the window so the next call builds a new one, while
 * dismissSafely only closes it.
 */
package com.dravenix.lookface.util;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;

/**
 * 评论输入窗口
 */
public class CommentInputPopup {

    /**
     * Draft text for the last target; after typing it holds the Editable object passed to
     * afterTextChanged, not a separate string.
     */
    private static CharSequence cachedText;
    /**
     * Created lazily by showCommentInput and reused across calls until dismissCommentInput sets it
     * to null.
     */
    private static PopupWindow popupWindow;
    /**
     * Target id and type recorded on dismiss; together they decide whether cachedText is restored
     * on the next show.
     */
    private static int lastTargetId;
    private static int lastTargetType;

    public interface CommentSubmitListener {
        void onCommentSubmit(String rawText);
    }

    /**
     * Example: closing the box for target 7, type 1 with "hi" typed and reopening it for 7, 1
     * restores "hi", while opening it for 8, 1 empties the draft. A null or empty hint falls back
     * to the default prompt.
     */
    public static void showCommentInput(BaseLookFaceActivity activity, String hint, final int targetId, final int targetType, final CommentSubmitListener listener) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(activity);
        }
        View popupView = LayoutInflater.from(activity).inflate(R.layout.view_dynamic_detail_comment_input_area, null);
        final EditText editText = (EditText) popupView.findViewById(R.id.edit_text);
        Button sendButton = (Button) popupView.findViewById(R.id.btnSend);
        editText.setHint(TextUtils.isEmpty(hint) ? "写评论" : hint);
        if (lastTargetId == targetId && lastTargetType == targetType) {
            editText.setText(cachedText);
        } else {
            cachedText = "";
            editText.setText("");
        }
        // The watcher is attached only after setText, so it never sees this restored text; the
        // button state is set here by hand instead.
        if (!TextUtils.isEmpty(cachedText)) {
            enableSendButton(sendButton, activity);
        } else {
            disableSendButton(sendButton, activity);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field only disables the button; cachedText keeps its last non-empty
                // reference.
                if (!TextUtils.isEmpty(s.toString())) {
                    enableSendButton(sendButton, activity);
                    cachedText = s;
                } else {
                    disableSendButton(sendButton, activity);
                }
            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return CommentInputPopup.onBackKey(v, keyCode, event);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentInputPopup.submitComment(editText, listener, v);
            }
        });
        // Each call replaces the dismiss listener, so only the latest target is recorded when the
        // window closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommentInputPopup.rememberTarget(targetId, targetType);
            }
        });
        popupWindow.setContentView(popupView);
        ColorDrawable cd = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the bottom of the activity's decor view; the adjust-resize soft-input mode
        // keeps the box above the keyboard.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Dismisses when the back key is released but returns false, so the key event is not consumed.
     */
    private static boolean onBackKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
        return false;
    }

    /**
     * Text is trimmed before the checks, so whitespace-only input counts as empty, and more than
     * 200 characters is rejected with a toast. The listener is skipped when it is null or when
     * CommonUtils.isFastClick(300) returns true, and the draft is cleared only after the listener
     * runs.
     */
    private static void submitComment(EditText editText, CommentSubmitListener listener, View v) {
        String rawText = editText.getText().toString().trim();
        if (TextUtils.isEmpty(rawText)) {
            ToastUtils.showLongToast("您还没有输入内容！");
        } else if (rawText.length() > 200) {
            ToastUtils.showLongToast("评论内容不能超过200字");
        } else if (listener != null && !CommonUtils.isFastClick(300)) {
            listener.onCommentSubmit(rawText);
            cachedText = "";
        }
    }

    static void rememberTarget(int targetId, int targetType) {
        lastTargetId = targetId;
        lastTargetType = targetType;
    }

    /**
     * Also sets popupWindow to null, so the next showCommentInput builds a new window; the
     * recorded target is kept.
     */
    public static void dismissCommentInput() {
        cachedText = "";
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    private static void disableSendButton(Button btn, BaseLookFaceActivity activity) {
        btn.setEnabled(false);
        btn.setBackgroundResource(R.drawable.dynamic_detail_comment_input_send_btn_gray_bg);
        btn.setTextColor(ContextCompat.getColor(activity, R.color.color_BBBBBB));
    }

    private static void enableSendButton(Button btn, BaseLookFaceActivity activity) {
        btn.setEnabled(true);
        btn.setBackgroundResource(R.drawable.dynamic_detail_comment_input_send_btn_normal_bg);
        btn.setTextColor(ContextCompat.getColor(activity, R.color.color_f97d3f));
    }

    /**
     * Unlike dismissCommentInput, keeps the window and the draft, and ignores any exception thrown
     * by dismiss.
     */
    public static void dismissSafely() {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) { }
    }
}
