/*
 * ButterKnife binding for HostFragment. The constructor runs the base binding, then finds
 * frag_host_gl as a GLSurfaceView and stores it in mSurfaceView; unbind nulls the field and then
 * lets the base class clear its own.
 */
package com.dravenix.live.ui.host;

import butterknife.internal.Utils;

import android.opengl.GLSurfaceView;
import android.view.View;

import com.dravenix.live.ui.live.BaseLiveFragment_ViewBinding;
import com.dravenix.lookface.R;

/**
 * Class for binding a View to a object
 */
public class HostFragment_ViewBinding extends BaseLiveFragment_ViewBinding {
    private HostFragment target;

    public HostFragment_ViewBinding(HostFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.frag_host_gl, "field 'mSurfaceView'", GLSurfaceView.class);
    }

    @Override
    public void unbind() {
        HostFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSurfaceView = null;

        super.unbind();
    }
}
