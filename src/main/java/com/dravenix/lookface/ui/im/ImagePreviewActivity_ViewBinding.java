/*
 * Binds the image preview layout's PhotoView into ImagePreviewActivity.mImageView and, through
 * unbind, clears that field again; a second unbind throws because the stored target is already
 * null.
 */
package com.dravenix.lookface.ui.im;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
    private ImagePreviewActivity target;

    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks the id or the view found is not a PhotoView.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_preview_iv, "field 'mImageView'", PhotoView.class);
    }

    @Override
    public void unbind() {
        ImagePreviewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImageView = null;
    }
}
