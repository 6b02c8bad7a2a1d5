/*
 * Binding for TestActivity. The constructor looks up the two text fields and the score view by id,
 * throwing if any is missing or has the wrong type. unbind sets them to null, and a second call
 * throws because target is already cleared.
 */
package com.dravenix.lookface;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.game.view.GameScoreView;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.uidEt = Utils.findRequiredViewAsType(source, R.id.test_add_follow_et, "field 'uidEt'", EditText.class);
    target.carEt = Utils.findRequiredViewAsType(source, R.id.test_get_car_et, "field 'carEt'", EditText.class);
    target.gsv = Utils.findRequiredViewAsType(source, R.id.grow_up, "field 'gsv'", GameScoreView.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uidEt = null;
    target.carEt = null;
    target.gsv = null;
  }
}
