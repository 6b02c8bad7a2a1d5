/*
 * Connects AudienceFragment's player view to its layout and clears it again on unbind, on top of
 * the parent's binding.
 */
package com.dravenix.lookface.ui.room.chat.weiguan;

import android.view.View;

import butterknife.internal.Utils;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.room.chat.BaseChatRoomFragment_ViewBinding;
import com.pili.pldroid.player.widget.WeiguanPlayerView;

public class AudienceFragment_ViewBinding extends BaseChatRoomFragment_ViewBinding {
    private AudienceFragment target;

    public AudienceFragment_ViewBinding(AudienceFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout lacks frag_audience_vv, so the fragment never receives a null
        // player from here.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.frag_audience_vv, "field 'mVideoView'", WeiguanPlayerView.class);
    }

    @Override
    public void unbind() {
        AudienceFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;

        super.unbind();
    }
}
