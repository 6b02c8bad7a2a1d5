/*
 * Wires the invite screen's views: the constructor finds the QR image and the invite button in the
 * given root view, failing on a missing id, and routes button clicks through a debouncing listener
 * to onInviteShare. unbind undoes all of this once.
 */
package com.dravenix.lookface.ui.invite;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravenix.lookface.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
    private InviteFriendActivity target;

    public InviteFriendActivity_ViewBinding(InviteFriendActivity target, View source) {
        this.target = target;

        target.mQrCodeIv = Utils.findRequiredViewAsType(source, R.id.invite_friend_qr_code, "field 'mQrCodeIv'",
                ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.invite_friend_now_tv, "method 'onInviteShare'");
        // Kept so unbind can remove the click listener, which holds a reference to the target.
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInviteShare();
            }
        });
    }

    @Override
    public void unbind() {
        InviteFriendActivity target = this.target;
        // A second unbind call throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mQrCodeIv = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }

    private View clickView;
}
