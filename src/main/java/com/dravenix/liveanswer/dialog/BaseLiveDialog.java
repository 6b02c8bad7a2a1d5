/*
 * Common dialog settings for the live quiz screens: the MicListDialogTheme style, no background
 * dimming, the back key ignored and closing on an outside touch. Subclasses override any of these.
 */
package com.dravenix.liveanswer.dialog;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.dravenix.lookface.R;

public abstract class BaseLiveDialog extends BaseDialogFragment {
    @Override
    public int getTheme() {
        return R.style.MicListDialogTheme;
    }

    @Override
    protected float getDimAmount() {
        return 0f;
    }

    @Override
    public boolean shouldCancelOnBackPressed() {
        return false;
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return true;
    }
}
