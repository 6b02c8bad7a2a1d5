/*
 * Bottom sheet that asks to confirm an unfollow. Clicking the unfollow text runs the current
 * listener's onConfirm, if one is set, and then dismisses the dialog.
 */
package com.dravenix.lookface.ui.personal.friends.likes;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.lookface.R;

public class UnfollowDialog extends BaseBottomFragment {
    /**
     * Replaced on each setListener call, so only the last caller's action runs; while null, a
     * click only dismisses.
     */
    private OnUnfollowListener listener;

    public void setListener(OnUnfollowListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_unfollow;
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.dialog_unfollow_tv})
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_unfollow_tv) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
        // Dismisses after every bound click, whether or not a listener ran.
        dismiss();
    }

    public interface OnUnfollowListener {
        void onConfirm();
    }
}
