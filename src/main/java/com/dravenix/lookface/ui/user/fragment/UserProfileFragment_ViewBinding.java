/*
 * Binds UserProfileFragment's annotated view fields to its layout and releases them again. The
 * constructor looks up eleven views by id: ten cast to TextView or LinearLayout, and the empty tip
 * kept as a plain View. unbind sets every one of those fields to null, guarded so that it can run
 * only once.
 */
package com.dravenix.lookface.ui.user.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class UserProfileFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private UserProfileFragment target;

  public UserProfileFragment_ViewBinding(UserProfileFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent from the source view or has another type, and
    // the quoted field name appears in the message.
    target.profileConstellatory = Utils.findRequiredViewAsType(source, R.id.profile_constellatory, "field 'profileConstellatory'", TextView.class);
    target.profileHomeAddr = Utils.findRequiredViewAsType(source, R.id.profile_home_addr, "field 'profileHomeAddr'", TextView.class);
    target.profileCurrentAddr = Utils.findRequiredViewAsType(source, R.id.profile_current_addr, "field 'profileCurrentAddr'", TextView.class);
    target.profileSchoolState = Utils.findRequiredViewAsType(source, R.id.profile_school_state, "field 'profileSchoolState'", TextView.class);
    target.profileEducation = Utils.findRequiredViewAsType(source, R.id.profile_education, "field 'profileEducation'", TextView.class);
    target.profileSchoolName = Utils.findRequiredViewAsType(source, R.id.profile_school_name, "field 'profileSchoolName'", TextView.class);
    target.profileMajor = Utils.findRequiredViewAsType(source, R.id.profile_school_major, "field 'profileMajor'", TextView.class);
    target.profileSchoolYear = Utils.findRequiredViewAsType(source, R.id.profile_school_year, "field 'profileSchoolYear'", TextView.class);
    target.tagTitle = Utils.findRequiredViewAsType(source, R.id.user_profile_tags_title, "field 'tagTitle'", TextView.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.user_profile_tags, "field 'tags'", LinearLayout.class);
    // The empty tip is only needed as a View, so it is not cast.
    target.profile_empty_tip = Utils.findRequiredView(source, R.id.user_profile_empty_tip, "field 'profile_empty_tip'");
  }

  @Override
  public void unbind() {
    UserProfileFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's reference is dropped before the fields, so this binder no longer points at the
    // fragment.
    this.target = null;

    // Nulling each field stops the fragment from keeping the view tree after unbinding.
    target.profileConstellatory = null;
    target.profileHomeAddr = null;
    target.profileCurrentAddr = null;
    target.profileSchoolState = null;
    target.profileEducation = null;
    target.profileSchoolName = null;
    target.profileMajor = null;
    target.profileSchoolYear = null;
    target.tagTitle = null;
    target.tags = null;
    target.profile_empty_tip = null;
  }
}
