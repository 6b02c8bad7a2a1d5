/*
 * Binding class for LiveAnswerWinnersPanel. The constructor looks up the count text and the pager
 * by id in the source view and stores them in the panel's fields; unbind clears those fields.
 * findRequiredViewAsType throws if a view is missing or of the wrong type. Because target is
 * already null after the first unbind, a second unbind throws IllegalStateException.
 */
package com.dravenix.liveanswer.widget;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.dravenix.lookface.R;

public class LiveAnswerWinnersPanel_ViewBinding implements Unbinder {
  private LiveAnswerWinnersPanel target;

  public LiveAnswerWinnersPanel_ViewBinding(LiveAnswerWinnersPanel target, View source) {
    this.target = target;

    target.mWinnersCountTv = Utils.findRequiredViewAsType(source, R.id.qa_winners_count_tv, "field 'mWinnersCountTv'", TextView.class);
    target.mWinnersVp = Utils.findRequiredViewAsType(source, R.id.qa_winners_fans_vp, "field 'mWinnersVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LiveAnswerWinnersPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWinnersCountTv = null;
    target.mWinnersVp = null;
  }
}
