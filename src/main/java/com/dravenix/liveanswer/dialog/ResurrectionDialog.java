/*
 * Shows a fixed layout with no views to bind, so bindView does nothing. Unlike the base settings,
 * it dims the background to 0.8 and an outside touch does not close it. The back key still does
 * not close it either.
 */
package com.dravenix.liveanswer.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.dravenix.lookface.R;

public class ResurrectionDialog extends BaseLiveDialog {

    public static ResurrectionDialog show(FragmentManager fragmentManager) {
        ResurrectionDialog resurrectionDialog = new ResurrectionDialog();
        resurrectionDialog.showAllowingStateLoss(fragmentManager);
        return resurrectionDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_resurrection;
    }

    @Override
    public void bindView(View root) {

    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @Override
    protected float getDimAmount() {
        return 0.8f;
    }
}
