/*
 * Binds the tag RecyclerView and the empty-state TextView of a BeautifyTagsLayout, and clears them
 * in unbind. setList in that layout relies on both of them to switch between the list and the
 * empty text.
 */
package com.dravenix.lookface.view.match.beautify;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class BeautifyTagsLayout_ViewBinding implements Unbinder {
    private BeautifyTagsLayout target;

    public BeautifyTagsLayout_ViewBinding(BeautifyTagsLayout target, View source) {
        this.target = target;

        target.mTagsRv = Utils.findRequiredViewAsType(source,
            R.id.layout_tags_rv, "field 'mTagsRv'", RecyclerView.class);
        target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.layout_tags_empty_tv, "field 'mEmptyTv'", TextView.class);

    }

    @Override
    public void unbind() {
        BeautifyTagsLayout target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTagsRv = null;
        target.mEmptyTv = null;
    }
}
