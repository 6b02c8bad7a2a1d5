/*
 * Looks up the video view in the inflated layout, assigns it to the fragment's mVideoView, and
 * clears that field on unbind; this object is the fragment's Unbinder.
 */
package com.dravenix.liveanswer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class LiveAnswerFragment_ViewBinding implements Unbinder {

    private LiveAnswerFragment target;

    public LiveAnswerFragment_ViewBinding(LiveAnswerFragment target, View source) {
        this.target = target;

        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.frag_live_answer_vv, "field 'mVideoView'", PLVideoTextureView.class);
    }

    @Override
    public void unbind() {
        LiveAnswerFragment target = this.target;
        // target is nulled after the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mVideoView = null;
    }
}
