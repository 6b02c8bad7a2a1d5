/*
 * Fills LoginInputLayout's three view fields from the inflated hierarchy and clears them again on
 * unbind. Each lookup throws if its id is missing or the view has the wrong type.
 */
package com.dravenix.lookface.view.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class LoginInputLayout_ViewBinding implements Unbinder {
  private LoginInputLayout target;

  public LoginInputLayout_ViewBinding(LoginInputLayout target, View source) {
    this.target = target;

    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.act_login_phone_et, "field 'mPhoneEt'", EditText.class);
    target.mGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.act_login_get_verify_code, "field 'mGetVerifyCode'", TextView.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.act_login_code_et, "field 'mCodeEt'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginInputLayout target = this.target;
    // target is cleared below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, LoginInputLayout's own null check in focusCodeInput is the only member that
    // tolerates the cleared fields.
    target.mPhoneEt = null;
    target.mGetVerifyCode = null;
    target.mCodeEt = null;
  }
}
