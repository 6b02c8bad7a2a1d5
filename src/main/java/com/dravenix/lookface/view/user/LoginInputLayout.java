/*
 * A login form made of a phone field, a verification-code field and a text button that requests a
 * code. Text watchers on both fields recolor the button by phone validity (except during a
 * countdown) and tell the listener, on every edit, whether both fields are valid. A button click
 * checks the phone and the network before calling onVerifyClick. startCountdown is called from
 * outside; it disables the button and updates its label once per second through postDelayed on
 * this view until the count reaches zero. Detaching cancels the pending tick, and reattaching
 * reposts it while counting is still true.
 */
package com.dravenix.lookface.view.user;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;
import com.dravenix.lookface.util.CommonUtils;
import com.dravenix.lookface.util.ToastUtils;

public class LoginInputLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Assigned by ButterKnife.bind in initViews. They are package-private so
     * LoginInputLayout_ViewBinding can write them.
     */
    @BindView(R.id.act_login_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.act_login_get_verify_code)
    TextView mGetVerifyCode;
    @BindView(R.id.act_login_code_et)
    EditText mCodeEt;

    private VerifyClickListener verifyListener;
    /**
     * Starting value of every countdown, 60 by default. It is read in startCountdown and when the
     * countdown resets.
     */
    private int countdownSeconds = 60;
    private int countdownRemaining;
    /**
     * Created lazily and reused. It is set back to null only on detach, and onAttachedToWindow
     * relies on that null to decide whether to repost.
     */
    private CountdownTask countdownTask;
    /**
     * True from startCountdown until the task reaches zero. While true, the phone watcher stops
     * recoloring the button.
     */
    private boolean counting;
    private SpannableString countdownText;

    public LoginInputLayout(Context context) {
        super(context);
        initViews();
    }

    public LoginInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LoginInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * onVerifyClick fires only after the phone and network checks pass. onVerifyEnabledChanged
     * fires after every edit of either field, so it may repeat the same value.
     */
    public interface VerifyClickListener {

        void onVerifyClick(View v);

        void onVerifyEnabledChanged(boolean enabled);

    }

    public void setOnVerifyClickListener(VerifyClickListener listener) {
        verifyListener = listener;
    }

    private void initViews() {
        // The layout is inflated into this view, and the fields are bound before the listeners
        // below use them.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_login_input, this));
        mGetVerifyCode.setOnClickListener(this);
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!counting) {// 当正在倒计时时不改变tv颜色
                    if (isPhoneValid()) {
                        mGetVerifyCode.setTextColor(getContext().getResources().getColor(R.color.color_feaf35));
                    } else {
                        mGetVerifyCode.setTextColor(getContext().getResources().getColor(R.color.color_BBBBBB));
                    }
                }
                if (verifyListener != null) {
                    // Both fields must be valid, so editing the phone alone can switch this from
                    // true to false.
                    verifyListener.onVerifyEnabledChanged(isCodeValid() && isPhoneValid());
                }
            }
        });

        mCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (verifyListener != null) {
                    verifyListener.onVerifyEnabledChanged(isCodeValid() && isPhoneValid());
                }
            }
        });
    }

    public void setCountTime(int s) {
        countdownSeconds = s;
    }

    /**
     * Worked example with 60 seconds: the label shows 59 at once, each later tick shows one less
     * down to 0, and the tick after 0 (60 seconds after start) re-enables the button.
     */
    public void startCountdown() {
        counting = true;
        mGetVerifyCode.setEnabled(false);
        countdownRemaining = countdownSeconds;
        String format = String.format(getResources().getString(R.string.again_get_verify_code), --countdownRemaining);
        countdownText = new SpannableString(format);
        // The first span colors as many leading characters as the number has digits. The second
        // span skips one character after them and runs to the end. For 9 the spans are [0,1) and
        // [2,end).
        countdownText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_feaf35)), 0, String.valueOf(countdownRemaining).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countdownText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_BBBBBB)), String.valueOf(countdownRemaining).length() + 1, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mGetVerifyCode.setText(countdownText);
        if (countdownTask == null) {
            countdownTask = new CountdownTask();
        }
        // The first decrement happens one second after the label above is shown.
        postDelayed(countdownTask, 1000);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(mGetVerifyCode)) {
            if (!isPhoneValid()) {
                ToastUtils.showShortToast(R.string.phone_error);
                return;
            }
            // With no listener set, a click on a valid phone does nothing and shows no toast.
            if (verifyListener != null) {
                if (CommonUtils.isNetworkAvailable()) {
                    verifyListener.onVerifyClick(view);
                } else {
                    ToastUtils.showShortToast(R.string.base_error_network_msg);
                }
            }
        }
    }

    public void setGetVerifyCodeBtnEnable(boolean enabled) {
        mGetVerifyCode.setEnabled(enabled);
    }

    public boolean isPhoneValid() {
        // The trimmed text is checked for emptiness before the phone-format check.
        return !TextUtils.isEmpty(mPhoneEt.getText().toString().trim()) && CommonUtils.isValidPhoneNumber(mPhoneEt.getText().toString().trim());
    }

    public String getPhone() {
        return mPhoneEt.getText().toString().trim();
    }

    public String getVerifyCode() {
        return mCodeEt.getText().toString().trim();
    }

    public boolean isCodeValid() {
        // Any trimmed text of 1 to 6 characters is accepted; the characters themselves are not
        // checked.
        return mCodeEt.getText().toString().trim().length() > 0 && mCodeEt.getText().toString().trim().length() <= 6;
    }

    private class CountdownTask implements Runnable {

        @Override
        public void run() {
            // At zero the label and color are restored, with the color chosen by current phone
            // validity because the phone watcher skipped recoloring while counting. The task is
            // not reposted, so the chain ends here.
            if (countdownRemaining == 0) {
                counting = false;
                mGetVerifyCode.setEnabled(true);
                countdownRemaining = countdownSeconds;
                mGetVerifyCode.setText(getResources().getString(R.string.get_verify_code));
                if (isPhoneValid()) {
                    mGetVerifyCode.setTextColor(getContext().getResources().getColor(R.color.color_feaf35));
                } else {
                    mGetVerifyCode.setTextColor(getContext().getResources().getColor(R.color.color_BBBBBB));
                }
            } else {
                String format = String.format(getResources().getString(R.string.again_get_verify_code), --countdownRemaining);
                countdownText = new SpannableString(format);
                countdownText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_feaf35)), 0, String.valueOf(countdownRemaining).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                countdownText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_BBBBBB)), String.valueOf(countdownRemaining).length() + 1, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mGetVerifyCode.setText(countdownText);
                // Each tick schedules the next one on this view one second later.
                postDelayed(this, 1000);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown interrupted by a detach carries on from where it stopped.
        if (counting && countdownTask == null) {
            countdownTask = new CountdownTask();
            postDelayed(countdownTask, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the callback stops ticks while detached; time spent detached is not counted
        // down. counting stays true, and the null task makes onAttachedToWindow resume.
        if (countdownTask != null) {
            removeCallbacks(countdownTask);
            countdownTask = null;
        }
    }

    public void focusCodeInput() {
        // mCodeEt can be null after the binding is unbound.
        if (mCodeEt != null) {
            mCodeEt.requestFocus();
        }
    }
}
