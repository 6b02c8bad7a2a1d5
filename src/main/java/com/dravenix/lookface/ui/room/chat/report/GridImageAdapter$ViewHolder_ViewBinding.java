/*
 * Connects the three views of a grid image row to the holder's fields by id, failing at
 * construction if any view is missing or has the wrong type. unbind clears those fields and may
 * run only once; a second call throws because target is already null.
 */
package com.dravenix.lookface.ui.room.chat.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class GridImageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GridImageAdapter.ViewHolder target;

    public GridImageAdapter$ViewHolder_ViewBinding(GridImageAdapter.ViewHolder target, View source) {
        this.target = target;

        target.greyAddImageRl = Utils.findRequiredViewAsType(source, R.id.grey_add_image_rl, "field 'greyAddImageRl'", RelativeLayout.class);
        target.greyImageIv = Utils.findRequiredViewAsType(source, R.id.grey_image_content_iv, "field 'greyImageIv'", ImageView.class);
        target.greyImageDelLl = Utils.findRequiredViewAsType(source, R.id.grey_image_del_ll, "field 'greyImageDelLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local before nulling the field, so the holder's views can still be
        // cleared.
        GridImageAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.greyAddImageRl = null;
        target.greyImageIv = null;
        target.greyImageDelLl = null;
    }
}
