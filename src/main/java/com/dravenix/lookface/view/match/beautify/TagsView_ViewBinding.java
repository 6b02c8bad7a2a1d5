/*
 * Connects TagsView's four view fields to the views with matching IDs under source, and clears
 * them again on unbind.
 */
package com.dravenix.lookface.view.match.beautify;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class TagsView_ViewBinding implements Unbinder {
    private TagsView target;

    public TagsView_ViewBinding(TagsView target, View source) {
        this.target = target;

        // A missing ID, or a view of another type, makes the lookup throw with the field name in
        // the message.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.view_tags_ic, "field 'mImageView'", ImageView.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.view_tags_loading, "field 'mLoading'", ImageView.class);
        target.mDownload = Utils.findRequiredViewAsType(source, R.id.view_tags_download, "field 'mDownload'", ImageView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.view_tags_loading_ll, "field 'mLoadingLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TagsView target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mLoading = null;
        target.mDownload = null;
        target.mLoadingLayout = null;
    }
}
