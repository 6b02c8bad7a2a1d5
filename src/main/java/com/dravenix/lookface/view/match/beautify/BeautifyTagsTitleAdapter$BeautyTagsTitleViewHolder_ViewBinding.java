/*
 * Binds the title text and the underline view of a tag title row to BeautyTagsTitleViewHolder, and
 * clears them in unbind.
 */
package com.dravenix.lookface.view.match.beautify;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class BeautifyTagsTitleAdapter$BeautyTagsTitleViewHolder_ViewBinding implements Unbinder {
    private BeautifyTagsTitleAdapter.BeautyTagsTitleViewHolder target;

    public BeautifyTagsTitleAdapter$BeautyTagsTitleViewHolder_ViewBinding(BeautifyTagsTitleAdapter.BeautyTagsTitleViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source,
            R.id.item_tags_title_name, "field 'title'", TextView.class);
        // redLine is a plain View, so it is looked up with findRequiredView and no type check. It
        // fails only if the id is missing.
        target.redLine = Utils.findRequiredView(source, R.id.item_tags_title_red_line, "field 'redLine'");
    }

    @Override
    public void unbind() {
        BeautifyTagsTitleAdapter.BeautyTagsTitleViewHolder target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.redLine = null;
    }
}
