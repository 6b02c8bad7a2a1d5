/*
 * Connects CommonProfileFragment's annotated fields to the views in its layout. The constructor
 * looks up each view by id in the root view and assigns it to the package-visible field. unbind
 * clears every field and may run only once.
 */
package com.dravenix.lookface.ui.user.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.MarkLayout;

public class CommonProfileFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private CommonProfileFragment target;

  public CommonProfileFragment_ViewBinding(CommonProfileFragment target, View source) {
    this.target = target;

    // A required lookup fails if the id is missing or the view has another type, and the quoted
    // text names the field in the error.
    target.commonPoint = Utils.findRequiredViewAsType(source, R.id.common_profile_others_tag, "field 'commonPoint'", MarkLayout.class);
    target.userTagsTitle = Utils.findRequiredViewAsType(source, R.id.common_profile_tags_title, "field 'userTagsTitle'", TextView.class);
    target.userTags = Utils.findRequiredViewAsType(source, R.id.common_profile_tags, "field 'userTags'", LinearLayout.class);
    target.userCommonProfileTitle = Utils.findRequiredViewAsType(source, R.id.user_common_profile_tags_title, "field 'userCommonProfileTitle'", TextView.class);
    target.caJianTags = Utils.findRequiredViewAsType(source, R.id.user_common_profile_tags, "field 'caJianTags'", MarkLayout.class);
    // These three are looked up as plain View, with no type cast.
    target.commonTagsPanel = Utils.findRequiredView(source, R.id.common_tags_panel, "field 'commonTagsPanel'");
    target.commonProfilePanel = Utils.findRequiredView(source, R.id.common_profile_panel, "field 'commonProfilePanel'");
    target.emptyTip = Utils.findRequiredView(source, R.id.common_profile_empty_tip, "field 'emptyTip'");
  }

  @Override
  public void unbind() {
    CommonProfileFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonPoint = null;
    target.userTagsTitle = null;
    target.userTags = null;
    target.userCommonProfileTitle = null;
    target.caJianTags = null;
    target.commonTagsPanel = null;
    target.commonProfilePanel = null;
    target.emptyTip = null;
  }
}
