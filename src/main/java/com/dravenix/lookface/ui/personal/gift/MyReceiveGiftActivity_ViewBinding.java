/*
 * Looks up the gift screen's three text views by id in the source view and assigns them to the
 * activity's fields. unbind nulls them again and throws if it is called a second time.
 */
package com.dravenix.lookface.ui.personal.gift;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class MyReceiveGiftActivity_ViewBinding implements Unbinder {
  private MyReceiveGiftActivity target;

  public MyReceiveGiftActivity_ViewBinding(MyReceiveGiftActivity target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes the lookup throw, so the layout and
    // the fields must match.
    target.mGiftNumTv = Utils.findRequiredViewAsType(source, R.id.history_gift_num_tv, "field 'mGiftNumTv'", TextView.class);
    target.mRankNumTv = Utils.findRequiredViewAsType(source, R.id.history_rank_num_tv, "field 'mRankNumTv'", TextView.class);
    target.mGiftRankChangeTv = Utils.findRequiredViewAsType(source, R.id.act_gift_rank_change_tv, "field 'mGiftRankChangeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyReceiveGiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftNumTv = null;
    target.mRankNumTv = null;
    target.mGiftRankChangeTv = null;
  }
}
