/*
 * Connects PersonalInfoActivity's view fields to the views in its layout and releases them again.
 * The constructor looks up each id in the given source view, casts the result to the field's type
 * and assigns it; unbind sets the same fields back to null. Each instance serves one bind and one
 * unbind.
 */
package com.dravenix.lookface.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the binding as cleared.
   */
  private PersonalInfoActivity target;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    // Each lookup is by id, and the string names the field for the error raised when the view is
    // missing or has another type.
    target.mUserIconIv = Utils.findRequiredViewAsType(source, R.id.personal_icon_iv, "field 'mUserIconIv'", ImageView.class);
    target.mUserIconRl = Utils.findRequiredViewAsType(source, R.id.personal_icon_rl, "field 'mUserIconRl'", RelativeLayout.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.act_person_info_name, "field 'mNameTv'", TextView.class);
    target.mChangeNameRl = Utils.findRequiredViewAsType(source, R.id.personal_nickname_rl, "field 'mChangeNameRl'", RelativeLayout.class);
    target.mChangeSignatureRl = Utils.findRequiredViewAsType(source, R.id.personal_signature_rl, "field 'mChangeSignatureRl'", RelativeLayout.class);
    target.mSignatureTv = Utils.findRequiredViewAsType(source, R.id.act_person_info_signature, "field 'mSignatureTv'", TextView.class);
    target.mBirthdayRl = Utils.findRequiredViewAsType(source, R.id.personal_birthday_rl, "field 'mBirthdayRl'", RelativeLayout.class);
    target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.act_person_info_birthday, "field 'mBirthdayTv'", TextView.class);
    target.mGenderRl = Utils.findRequiredViewAsType(source, R.id.personal_gender_rl, "field 'mGenderRl'", RelativeLayout.class);
    target.mGenderTv = Utils.findRequiredViewAsType(source, R.id.act_person_info_gender, "field 'mGenderTv'", TextView.class);
    target.mAddressRl = Utils.findRequiredViewAsType(source, R.id.personal_address_rl, "field 'mAddressRl'", RelativeLayout.class);
    target.mAdName = Utils.findRequiredViewAsType(source, R.id.act_address_name, "field 'mAdName'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserIconIv = null;
    target.mUserIconRl = null;
    target.mNameTv = null;
    target.mChangeNameRl = null;
    target.mChangeSignatureRl = null;
    target.mSignatureTv = null;
    target.mBirthdayRl = null;
    target.mBirthdayTv = null;
    target.mGenderRl = null;
    target.mGenderTv = null;
    target.mAddressRl = null;
    target.mAdName = null;
  }
}
