/*
 * Fills SearchTopView's three view fields by ID from a source view and nulls them on unbind;
 * findRequiredViewAsType fails if a view is missing or has the wrong type, and the description
 * string names the field in that error.
 */
package com.dravenix.lookface.ui.search.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class SearchTopView_ViewBinding implements Unbinder {
  private SearchTopView target;

  public SearchTopView_ViewBinding(SearchTopView target, View source) {
    this.target = target;

    target.mDelectIcon = Utils.findRequiredViewAsType(source, R.id.layout_search_top_view_delete_icon, "field 'mDelectIcon'", ImageView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.layout_search_top_view_search_input_et, "field 'mInputEt'", EditText.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.layout_search_top_view_cancel_tv, "field 'mCancelBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchTopView target = this.target;
    // unbind works only once: the first call drops the target, and a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDelectIcon = null;
    target.mInputEt = null;
    target.mCancelBtn = null;
  }
}
