/*
 * Forwards a dialog dismiss to InviteDialog.dismissFragmentOnDismiss, which removes the stored
 * share fragment from the activity. It uses the activity and fragment captured when the dialog was
 * built, both held in final fields.
 */
package com.dravenix.lookface.ui.personal.invite;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

final class InviteDismissListener implements DialogInterface.OnDismissListener {

    private final AppCompatActivity activity;
    private final InviteFragment fragment;

    private InviteDismissListener(AppCompatActivity activity, InviteFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static DialogInterface.OnDismissListener create(AppCompatActivity activity, InviteFragment fragment) {
        return new InviteDismissListener(activity, fragment);
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
        InviteDialog.dismissFragmentOnDismiss(activity, fragment, dialog);
	}
}
