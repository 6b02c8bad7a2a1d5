/*
 * Assigns the three view fields of RecommendFocusAndTopicView by looking them up by id under a
 * source view, and clears them again in unbind.
 */
package com.dravenix.lookface.view;

import butterknife.internal.Utils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;

public class RecommendFocusAndTopicView_ViewBinding implements Unbinder {
    private RecommendFocusAndTopicView target;

    public RecommendFocusAndTopicView_ViewBinding(RecommendFocusAndTopicView target, View source) {
        this.target = target;

        // Each lookup is required and typed, so a missing id or a view of another type fails here
        // rather than leaving the field null.
        target.mSubtitleTv = Utils.findRequiredViewAsType(source, R.id.recommend_focus_title_subtitle_tv, "field 'mSubtitleTv'", TextView.class);
        target.mSeekAllTv = Utils.findRequiredViewAsType(source, R.id.recommend_focus_title_seek_all_tv, "field 'mSeekAllTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_focus_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RecommendFocusAndTopicView target = this.target;
        // A second unbind throws, because the target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the binding no longer references the view.
        this.target = null;

        target.mSubtitleTv = null;
        target.mSeekAllTv = null;
        target.mRecyclerView = null;
    }
}
