/*
 * Binds MemberFragment.mVideoView by finding R.id.frag_member_vv in the source view, after the
 * base class has bound its own fields. unbind clears target before releasing, so a second unbind
 * call throws IllegalStateException.
 */
package com.dravenix.live.ui.member;

import android.view.View;

import butterknife.internal.Utils;

import com.dravenix.live.ui.live.BaseLiveFragment_ViewBinding;
import com.dravenix.lookface.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class MemberFragment_ViewBinding extends BaseLiveFragment_ViewBinding {
  private MemberFragment target;

  public MemberFragment_ViewBinding(MemberFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.frag_member_vv, "field 'mVideoView'", PLVideoTextureView.class);
  }

  @Override
  public void unbind() {
    MemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;

    super.unbind();
  }
}
