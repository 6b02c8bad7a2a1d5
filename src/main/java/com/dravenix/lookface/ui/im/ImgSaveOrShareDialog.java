/*
 * Bottom-sheet dialog with save, share and cancel options: clicks arrive through onClick, which
 * calls the matching SaveOrShareListener method when a listener is set and then dismisses itself
 * for each of the three options.
 */
package com.dravenix.lookface.ui.im;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.views.BaseBottomFragment;
import com.dravenix.lookface.R;

public class ImgSaveOrShareDialog extends BaseBottomFragment {

    private SaveOrShareListener listener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_save_or_share_img;
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);
    }

    public void setListener(SaveOrShareListener listener) {
        this.listener = listener;
    }

    @Override
    public float getDimAmount() {
        return 0.6f;
    }

    @OnClick
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_im_save_tv:
                // A null listener only skips the callback; the dialog still closes.
                if (listener != null) {
                    listener.onSave();
                }
                dismiss();
                break;
            case R.id.dialog_im_share_tv:
                if (listener != null) {
                    listener.onShare();
                }
                dismiss();
                break;
            case R.id.dialog_im_cancel_tv:
                dismiss();
                break;
            // Ids other than the three options are ignored and leave the dialog open.
            default:
                break;
        }
    }

    public interface SaveOrShareListener {
        void onSave();
        void onShare();
    }
}
