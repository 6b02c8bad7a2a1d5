/*
 * ButterKnife-style binding for EducationActivity: the constructor finds each required view in the
 * source view, casts it to its type and stores it in the matching activity field. unbind() clears
 * those fields once.
 */
package com.dravenix.lookface.ui.personal.friends.relations;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dravenix.lookface.R;
import com.dravenix.lookface.view.EditTextDelete;

public class EducationActivity_ViewBinding implements Unbinder {
  private EducationActivity target;

  /**
   * Each lookup is required, so a missing view or one of the wrong type makes binding fail here,
   * before the activity can use a null field.
   */
  public EducationActivity_ViewBinding(EducationActivity target, View source) {
    this.target = target;

    target.mStudyingTv = Utils.findRequiredViewAsType(source, R.id.act_eduction_studying_tv, "field 'mStudyingTv'", TextView.class);
    target.mGraduatedTv = Utils.findRequiredViewAsType(source, R.id.act_eduction_graduated_tv, "field 'mGraduatedTv'", TextView.class);
    target.mStatusGv = Utils.findRequiredViewAsType(source, R.id.act_eduction_status_gv, "field 'mStatusGv'", GridView.class);
    target.mAddSchoolTv = Utils.findRequiredViewAsType(source, R.id.act_eduction_add_school_tv, "field 'mAddSchoolTv'", TextView.class);
    target.mAddMajorTv = Utils.findRequiredViewAsType(source, R.id.act_eduction_add_major_tv, "field 'mAddMajorTv'", TextView.class);
    target.mEnterSchlYearTv = Utils.findRequiredViewAsType(source, R.id.act_eduction_enter_school_year_tv, "field 'mEnterSchlYearTv'", TextView.class);
    target.mDefaultRoot = Utils.findRequiredViewAsType(source, R.id.act_eduction_default_root, "field 'mDefaultRoot'", LinearLayout.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.act_education_search_et, "field 'mSearchEt'", EditTextDelete.class);
    target.mSuggestList = Utils.findRequiredViewAsType(source, R.id.act_education_suggest_list, "field 'mSuggestList'", XRecyclerView.class);
    target.mSearchRoot = Utils.findRequiredViewAsType(source, R.id.act_education_search_root, "field 'mSearchRoot'", LinearLayout.class);
    target.mBottomhRoot = Utils.findRequiredViewAsType(source, R.id.act_education_bottom_root, "field 'mBottomhRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EducationActivity target = this.target;
    // A second call to unbind() finds target already null and throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null lets the views be freed even if the activity object is
    // kept alive longer. No listeners are set up in this binding, so none need to be removed.
    target.mStudyingTv = null;
    target.mGraduatedTv = null;
    target.mStatusGv = null;
    target.mAddSchoolTv = null;
    target.mAddMajorTv = null;
    target.mEnterSchlYearTv = null;
    target.mDefaultRoot = null;
    target.mSearchEt = null;
    target.mSuggestList = null;
    target.mSearchRoot = null;
    target.mBottomhRoot = null;
  }
}
