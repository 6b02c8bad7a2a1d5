/*
 * ButterKnife binding that fills the view's three annotated fields from the inflated layout and
 * clears them on unbind.
 */
package com.dravenix.lookface.ui.common.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class RcmdFollowOrTopicView_ViewBinding implements Unbinder {
    private RcmdFollowOrTopicView target;

    public RcmdFollowOrTopicView_ViewBinding(RcmdFollowOrTopicView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when an id is missing or the view has
        // another type, so the layout ids and field types must stay in step.
        target.mSubtitleTv = Utils.findRequiredViewAsType(source, R.id.recommend_focus_title_subtitle_tv, "field 'mSubtitleTv'", TextView.class);
        target.mSeekAllTv = Utils.findRequiredViewAsType(source, R.id.recommend_focus_title_seek_all_tv, "field 'mSeekAllTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_focus_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RcmdFollowOrTopicView target = this.target;
        // A second unbind throws instead of passing silently. The stored target is cleared before
        // the fields are nulled; afterwards, the view's setters would reach null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSubtitleTv = null;
        target.mSeekAllTv = null;
        target.mRecyclerView = null;
    }
}
