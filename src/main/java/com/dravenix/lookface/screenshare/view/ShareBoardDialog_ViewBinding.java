/*
 * Generated ButterKnife binding for ShareBoardDialog. The constructor stores the four views found
 * under source, including the custom RecordButtonView, in the fragment's fields. unbind, which
 * onDestroyView calls, clears them.
 */
package com.dravenix.lookface.screenshare.view;

import butterknife.internal.Utils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;

public class ShareBoardDialog_ViewBinding implements Unbinder {
  private ShareBoardDialog target;

  public ShareBoardDialog_ViewBinding(ShareBoardDialog target, View source) {
    this.target = target;

    target.mScreenshotLl = Utils.findRequiredViewAsType(source, R.id.view_share_board_screenshot_ll, "field 'mScreenshotLl'", LinearLayout.class);
    // The layout must declare this view as a RecordButtonView, or the typed lookup throws.
    target.mRecordView = Utils.findRequiredViewAsType(source, R.id.view_share_board_recordview, "field 'mRecordView'", RecordButtonView.class);
    target.mCancelLl = Utils.findRequiredViewAsType(source, R.id.view_share_board_cancel_ll, "field 'mCancelLl'", LinearLayout.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.view_share_board_tip_tv, "field 'mTipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareBoardDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScreenshotLl = null;
    target.mRecordView = null;
    target.mCancelLl = null;
    target.mTipTv = null;
  }
}
