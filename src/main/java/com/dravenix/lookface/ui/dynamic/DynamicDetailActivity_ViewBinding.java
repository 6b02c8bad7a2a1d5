/*
 * Fills six view fields of a DynamicDetailActivity from an inflated root through ButterKnife
 * lookups, then clears them again on unbind. No click listeners are attached here, so unbind only
 * has to null the fields. The binding keeps its reference to the activity until unbind, which may
 * be called once.
 */
package com.dravenix.lookface.ui.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dravenix.lookface.R;
import com.dravenix.lookface.view.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
    private DynamicDetailActivity target;

    public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of the wrong class throws, so the
        // layout must define all six.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_swipe_menu_list_view, "field 'mListView'", SwipeMenuListView.class);
        target.mInputAreaRl = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_comment_input_area_rl, "field 'mInputAreaRl'", RelativeLayout.class);
        target.mSeparateLineIv = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_comment_area_separate_line_iv, "field 'mSeparateLineIv'", ImageView.class);
        target.mCommentArea = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_comment_area, "field 'mCommentArea'", LinearLayout.class);
        target.mCommentImageIv = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_comment_image_iv, "field 'mCommentImageIv'", RoundImageView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_comment_refresh_srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DynamicDetailActivity target = this.target;
        // Calling unbind twice throws, because the first call nulls target, which also stops this
        // binding from holding the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mInputAreaRl = null;
        target.mSeparateLineIv = null;
        target.mCommentArea = null;
        target.mCommentImageIv = null;
        target.mRefreshLayout = null;
    }
}
