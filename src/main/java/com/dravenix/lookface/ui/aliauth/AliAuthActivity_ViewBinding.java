/*
 * Wires AliAuthActivity's eight views by id and routes taps on its three action TextViews to
 * onViewClicked through debouncing listeners. Each clickable view is also kept in a field here, so
 * unbind can null the activity's fields and still reach the views to detach their listeners. The
 * required lookups throw if an id is missing from the layout or the view has another type. A
 * second unbind throws because target is cleared the first time.
 */
package com.dravenix.lookface.ui.aliauth;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class AliAuthActivity_ViewBinding implements Unbinder {
  private AliAuthActivity target;

  /**
   * Held only so that unbind can remove the click listeners.
   */
  private View authClickView;
  private View successClickView;
  private View failedClickView;

  public AliAuthActivity_ViewBinding(AliAuthActivity target, View source) {
    this.target = target;

    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.act_ali_auth_input_name_et, "field 'mNameEt'", EditText.class);
    target.mNumberEt = Utils.findRequiredViewAsType(source, R.id.act_ali_auth_input_number_et, "field 'mNumberEt'", EditText.class);
    View view;
    // One lookup serves both the field and the click binding. The description names both, for the
    // error message if the id is absent.
    view = Utils.findRequiredView(source, R.id.act_ali_auth_input_auth_tv, "field 'mAuthTv' and method 'onViewClicked'");
    target.mAuthTv = Utils.castView(view, R.id.act_ali_auth_input_auth_tv, "field 'mAuthTv'", TextView.class);
    authClickView = view;
    // Butter Knife's debouncing listener drops further clicks on any debounced view until a
    // re-enable posted to the view runs, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the constructor's target parameter, not the field, so nulling the field does not
        // stop it. unbind removes the listener instead.
        target.onViewClicked(p0);
      }
    });
    target.mInputll = Utils.findRequiredViewAsType(source, R.id.act_ali_auth_input_ll, "field 'mInputll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.act_ali_auth_input_auth_success_tv, "field 'mSuccessTv' and method 'onViewClicked'");
    target.mSuccessTv = Utils.castView(view, R.id.act_ali_auth_input_auth_success_tv, "field 'mSuccessTv'", TextView.class);
    successClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSuccessll = Utils.findRequiredViewAsType(source, R.id.act_ali_auth_input_auth_success_ll, "field 'mSuccessll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.act_ali_auth_input_auth_failed_tv, "field 'mFailedTv' and method 'onViewClicked'");
    target.mFailedTv = Utils.castView(view, R.id.act_ali_auth_input_auth_failed_tv, "field 'mFailedTv'", TextView.class);
    failedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFailedll = Utils.findRequiredViewAsType(source, R.id.act_ali_auth_input_auth_failed_ll, "field 'mFailedll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AliAuthActivity target = this.target;
    // Reading the field into a local first lets the field be cleared before the activity's views
    // are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEt = null;
    target.mNumberEt = null;
    target.mAuthTv = null;
    target.mInputll = null;
    target.mSuccessTv = null;
    target.mSuccessll = null;
    target.mFailedTv = null;
    target.mFailedll = null;

    // Listeners are removed after the activity's fields are nulled. This works because the views
    // are held here rather than read back from the activity.
    authClickView.setOnClickListener(null);
    authClickView = null;
    successClickView.setOnClickListener(null);
    successClickView = null;
    failedClickView.setOnClickListener(null);
    failedClickView = null;
  }
}
