/*
 * Binding class that ButterKnife finds by the EggActivity name. The constructor fills the text
 * field and wires the go button to onViewClicked, throwing if either view is missing; unbind
 * clears both and drops the target.
 */
package com.dravenix.lookface;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EggActivity_ViewBinding implements Unbinder {
  private EggActivity target;

  private View goButton;

  public EggActivity_ViewBinding(EggActivity target, View source) {
    this.target = target;

    target.mEt = Utils.findRequiredViewAsType(source, R.id.et, "field 'mEt'", EditText.class);
    View goButton;
    goButton = Utils.findRequiredView(source, R.id.go_btn, "method 'onViewClicked'");
    this.goButton = goButton;
    // ButterKnife's debouncing listener ignores further taps until the main thread has handled the
    // current one.
    goButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EggActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt = null;

    goButton.setOnClickListener(null);
    goButton = null;
  }
}
