/*
 * Binds the preview image to PictureConfirmActivity.mPreview and sends taps on the back and ok
 * views to onViewClick, which tells them apart by view id. unbind clears the field and detaches
 * both listeners.
 */
package com.dravenix.lookface.ui.home.publish;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.dravenix.lookface.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PictureConfirmActivity_ViewBinding implements Unbinder {
    private PictureConfirmActivity target;

    /**
     * Kept so unbind can remove the click listeners after the target is cleared.
     */
    private View backView;
    private View okView;

    public PictureConfirmActivity_ViewBinding(final PictureConfirmActivity target, View source) {
        this.target = target;

        View view;
        target.mPreview = Utils.findRequiredViewAsType(source, R.id.frag_picture_confirm_preview_iv, "field 'mPreview'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.frag_picture_confirm_back, "method 'onViewClick'");
        backView = view;
        // DebouncingOnClickListener drops rapid repeat taps before calling onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.frag_picture_confirm_ok, "method 'onViewClick'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalStateException if {@code target} has already been unbound.
     */
    @Override
    public void unbind() {
        PictureConfirmActivity target = this.target;
        // Throws on a second unbind, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPreview = null;

        // Removing the listeners drops the references to the activity held by each anonymous
        // listener.
        backView.setOnClickListener(null);
        backView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
