/*
 * Base for bottom-sheet style dialogs. Subclasses supply the layout and wire it up in bindView;
 * onCreateDialog removes the title and sets outside-touch cancel, onCreateView inflates and binds,
 * and onStart styles the window. The dim amount, cancel rule and tag are hooks that subclasses may
 * override, and an optional listener is told about dismissal after the base class has handled it.
 */
package com.dravenix.base.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that sits at the bottom of the screen at full width; its content is getLayoutRes(), handed to
 * bindView once inflated.
 */
public abstract class BaseBottomFragment extends DialogFragment {

    /**
     * Every subclass shares this tag unless getFragmentTag is overridden.
     */
    private static final String DEFAULT_TAG = "base_bottom_dialog";
    private DialogInterface.OnDismissListener mOnDismissListener;

    public abstract int getLayoutRes();

    public abstract void bindView(View view);

    /**
     * Read in onStart and written into the window's dimAmount.
     */
    protected float getDimAmount() {
        return 0.2f;
    }

    /**
     * Passed to setCanceledOnTouchOutside when the dialog is built.
     */
    protected boolean getCancelOutside() {
        return true;
    }

    public String getFragmentTag() {
        return DEFAULT_TAG;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, getFragmentTag());
    }

    /**
     * Like show, but also after the host has saved its state.
     */
    public void showAllowingStateLoss(FragmentManager manager) {
        // Adds the fragment with commitAllowingStateLoss, so it does not throw after
        // onSaveInstanceState, but the add can be lost if the state is later restored.
        manager.beginTransaction().add(this, getFragmentTag()).commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature must come before any content is set, so it is done here when the
        // dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(getCancelOutside());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the view itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        // Binding before returning lets subclasses find their child views before the dialog shows
        // them.
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, and the window attributes are adjusted after that.
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // A transparent background removes the default dialog frame, so MATCH_PARENT spans the
            // full width.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = getDimAmount();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            // FLAG_DIM_BEHIND is needed for dimAmount to have an effect.
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base handling runs first, then the caller's listener gets the same dialog.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
