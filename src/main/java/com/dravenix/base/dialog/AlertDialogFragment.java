/*
 * Shows a bottom-styled alert dialog as a support DialogFragment: a fixed container layout with a
 * title, a left button and a right button, plus an optional content layout from the caller placed
 * in its frame. Setters store values in fields, and onViewCreated copies them onto the views. Text
 * and color setters called after that also update the views directly. Outside-touch cancel and the
 * show listener are read only in onCreateDialog, so they must be set before the dialog is shown.
 * Button clicks go through onClick to the caller's listeners, or dismiss the dialog when none is
 * set.
 */
package com.dravenix.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravenix.base.R;

/**
 * The fragment is the click listener for both buttons, and onClick tells them apart by comparing
 * references.
 */
public class AlertDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Argument key for the content layout resource id; newInstance writes it and onCreate reads
     * it.
     */
    private static final String KEY_OF_LAYOUT = "key_of_layout";

    public interface OnViewCreatedListener {
        void onViewCreated(View view);
    }

    private int mLayout;

    private TextView mTitleTv;
    private TextView mLeftBtn;
    private TextView mRightBtn;

    private CharSequence mTitle;
    private CharSequence mLeftTxt;
    /**
     * -1 means keep the layout's own color. As an ARGB int, -1 is also opaque white, so a white
     * color set before the view exists is skipped in onViewCreated, while after that it is
     * applied.
     */
    private int mLeftColor = -1;
    private CharSequence mRightTxt;
    private int mRightColor = -1;

    private View.OnClickListener mLeftListener;
    private View.OnClickListener mRightListener;

    private OnViewCreatedListener mListener;
    private FrameLayout mContainer;

    private boolean mOutSideCancelable = false;
    private boolean mHasOneButton;

    private DialogInterface.OnDismissListener mDismissListener;
    private DialogInterface.OnShowListener mShowListener;

    /**
     * Only this factory sets the arguments, and onCreate calls getArguments() without a null
     * check, so a fragment built through the plain constructor fails there.
     */
    public static AlertDialogFragment newInstance(int layout) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_OF_LAYOUT, layout);
        AlertDialogFragment frag = new AlertDialogFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1: no title style
        setStyle(1, R.style.MBottomDlg);
        mLayout = getArguments().getInt(KEY_OF_LAYOUT);
        // Texts and listeners are set by the caller and not kept, so a recreated dialog is closed.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alert_dialog_container_layout, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mContainer = (FrameLayout) view.findViewById(R.id.container);
        // getInt returns 0 when the key is absent, so a missing or non-positive layout adds no
        // content view.
        if (mLayout > 0) {
            LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The content is inflated without attaching and then added with explicit params, so it
            // always fills the width and wraps its height, whatever the root of the layout asks
            // for.
            View contentView = mInflater.inflate(mLayout, mContainer, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            mContainer.addView(contentView, params);
        }
        super.onViewCreated(view, savedInstanceState);
        // The callback runs after the content view is added but before the title and buttons are
        // filled in, so any text it puts on those views is replaced by the stored values.
        if (mListener != null) {
            mListener.onViewCreated(view);
        }
        mTitleTv = (TextView) view.findViewById(R.id.alert_title);
        mTitleTv.setText(mTitle);
        mLeftBtn = (TextView) view.findViewById(R.id.alert_left_button);
        mLeftBtn.setText(mLeftTxt);
        if (mLeftColor != -1) {
            mLeftBtn.setTextColor(mLeftColor);
        }
        mLeftBtn.setOnClickListener(this);
        mRightBtn = (TextView) view.findViewById(R.id.alert_right_button);
        mRightBtn.setText(mRightTxt);
        if (mRightColor != -1) {
            mRightBtn.setTextColor(mRightColor);
        }
        mRightBtn.setOnClickListener(this);
        // Only the right button and the divider are hidden; the right button still gets its text,
        // color and click listener.
        if (mHasOneButton) {
            mRightBtn.setVisibility(View.GONE);
            view.findViewById(R.id.vertical_divider).setVisibility(View.GONE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // These values are read once, when the dialog is built, so later calls to
        // setCanceledOnTouchOutside or setOnShowListener do not affect a dialog that already
        // exists.
        dialog.setCanceledOnTouchOutside(mOutSideCancelable);
        dialog.getWindow().setWindowAnimations(R.style.MBottomDlgAnimation);
        dialog.setOnShowListener(mShowListener);
        return dialog;
    }

    public void setCanceledOnTouchOutside(boolean out) {
        mOutSideCancelable = out;
    }

    public void setOneButton() {
        mHasOneButton = true;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mTitleTv != null) {
            mTitleTv.setText(mTitle);
        }
    }

    public void setLeftColor(int color) {
        mLeftColor = color;
        if (mLeftBtn != null) {
            mLeftBtn.setTextColor(mLeftColor);
        }
    }

    public void setLeftText(CharSequence text) {
        mLeftTxt = text;
        if (mLeftBtn != null) {
            mLeftBtn.setText(mLeftTxt);
        }
    }

    public void setRightColor(int color) {
        mRightColor = color;
        if (mRightBtn != null) {
            mRightBtn.setTextColor(mRightColor);
        }
    }

    public void setRightText(CharSequence text) {
        mRightTxt = text;
        if (mRightBtn != null) {
            mRightBtn.setText(mRightTxt);
        }
    }

    public void setLeftListener(View.OnClickListener listener) {
        mLeftListener = listener;
    }

    public void setRightListener(View.OnClickListener listener) {
        mRightListener = listener;
    }

    /**
     * Uses the button fields directly, so calling this before onViewCreated throws a
     * NullPointerException.
     */
    public void setButtonClickable(boolean clickable) {
        mLeftBtn.setClickable(clickable);
        mRightBtn.setClickable(clickable);
    }

    /**
     * Only stores the callback; it runs if set before the view is created.
     */
    public void onViewCreated(OnViewCreatedListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == mLeftBtn) {
            if (mLeftListener != null) {
                // With a listener set, the dialog stays open unless the listener dismisses it
                // itself.
                mLeftListener.onClick(v);
            } else {
                dismiss();
            }
        } else if (v == mRightBtn) {
            if (mRightListener != null) {
                mRightListener.onClick(v);
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The caller's dismiss listener runs after the fragment's own dismiss handling.
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        mShowListener = listener;
    }
}
