/*
 * Binds the sticker view and the root row layout of a tag list row to the fields of
 * BeautyTagsViewHolder, and clears them again in unbind.
 */
package com.dravenix.lookface.view.match.beautify;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class BeautifyTagsAdapter$BeautyTagsViewHolder_ViewBinding implements Unbinder {
    private BeautifyTagsAdapter.BeautyTagsViewHolder target;

    public BeautifyTagsAdapter$BeautyTagsViewHolder_ViewBinding(BeautifyTagsAdapter.BeautyTagsViewHolder target, View source) {
        this.target = target;

        // Throws if the row layout lacks this id or holds a view that is not a TagsView.
        target.tagsView = Utils.findRequiredViewAsType(source,
            R.id.view_tags, "field 'tagsView'", TagsView.class);
        target.root = Utils.findRequiredViewAsType(source,
            R.id.item_tags_root_ll, "field 'root'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BeautifyTagsAdapter.BeautyTagsViewHolder target = this.target;
        // Once target is cleared, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagsView = null;
        target.root = null;
    }
}
