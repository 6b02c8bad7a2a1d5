/*
 * Connects LoginActivity's six @BindView fields to views found by id in source, and clears them
 * again. Each lookup goes through Utils.findRequiredView or findRequiredViewAsType, which fail
 * with a message naming the field when the view is missing. unbind nulls every field and the
 * target, so a second call throws IllegalStateException.
 */
package com.dravenix.lookface.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.user.LoginInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {

    /**
     * Kept until unbind; null afterwards marks the bindings as cleared.
     */
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;


        // The typed lookups cast to the field's class, while the three login buttons are plain
        // Views found without a type.
        target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.act_login_input_layout, "field 'mInputLayout'",
                LoginInputLayout.class);
        target.mAgreementTv = Utils.findRequiredViewAsType(source, R.id.act_login_agreement, "field 'mAgreementTv'", TextView.class);
        target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.act_login_btn, "field 'mLoginBtn'", TextView.class);
        target.mWxBtn = Utils.findRequiredView(source, R.id.ll_login_wx, "field 'mWxBtn'");
        target.mQqBtn = Utils.findRequiredView(source, R.id.ll_login_qq, "field 'mQqBtn'");
        target.mSinaBtn = Utils.findRequiredView(source, R.id.ll_login_sina, "field 'mSinaBtn'");
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so any later unbind call fails at the null check
        // above.
        this.target = null;

        target.mInputLayout = null;
        target.mAgreementTv = null;
        target.mLoginBtn = null;
        target.mWxBtn = null;
        target.mQqBtn = null;
        target.mSinaBtn = null;
    }
}
