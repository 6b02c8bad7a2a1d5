/*
 * Looks up RankListActivity's four views by id and casts each to its field type, failing if a view
 * is missing or of another type. unbind() nulls those fields once and throws if called again. No
 * click listeners are set here; the activity attaches them itself in initViews().
 */
package com.dravenix.lookface.ui.home.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.home.view.NoScrollViewPager;

public class RankListActivity_ViewBinding implements Unbinder {
  private RankListActivity target;

  public RankListActivity_ViewBinding(RankListActivity target, View source) {
    this.target = target;

    target.mBackBtnIv = Utils.findRequiredViewAsType(source, R.id.act_rank_list_back_btn_iv, "field 'mBackBtnIv'", ImageView.class);
    target.mLastTv = Utils.findRequiredViewAsType(source, R.id.act_rank_list_last_tv, "field 'mLastTv'", TextView.class);
    target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.act_rank_list_total_tv, "field 'mTotalTv'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.rank_list_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    RankListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call fail at the check above.
    this.target = null;

    target.mBackBtnIv = null;
    target.mLastTv = null;
    target.mTotalTv = null;
    target.mViewPager = null;
  }
}
