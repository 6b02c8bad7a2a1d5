/*
 * Builds a dialog with no title whose back key and outside touch can be set not to cancel it. It
 * inflates getLayoutRes() and passes the view to bindView. On each onStart it makes the window
 * background transparent and dims what lies behind by getDimAmount. The dismiss listener is called
 * after the fragment's own dismiss handling.
 */
package com.dravenix.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A centred dialog whose content is getLayoutRes(), handed to bindView once inflated.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private DismissListener mDismissListener;

    public abstract int getLayoutRes();

    public abstract void bindView(View view);

    /**
     * Window dim amount, from 0 (no dimming) to 1 (fully dark).
     */
    protected float getDimAmount() {
        return 0.5f;
    }

    public boolean shouldCancelOnBackPressed() {
        return true;
    }

    public boolean shouldCancelOnTouchOutside() {
        return true;
    }

    public void setDismissListener(DismissListener listener) {
        mDismissListener = listener;
    }

    /**
     * Shows the dialog (tagged with its class name) even after the host has saved its state, as when a push
     * or a socket message arrives while the screen is in the background.
     */
    public void showAllowingStateLoss(FragmentManager manager) {
        manager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(shouldCancelOnTouchOutside());
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog stays open when
                // shouldCancelOnBackPressed is false; other keys, and the back key otherwise, go
                // on to the dialog as usual.
                return keyCode == KeyEvent.KEYCODE_BACK && !shouldCancelOnBackPressed();
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container, since the dialog fragment places the returned view
        // itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background and shape show
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = getDimAmount();
            // FLAG_DIM_BEHIND must be set for dimAmount to take effect.
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
}
