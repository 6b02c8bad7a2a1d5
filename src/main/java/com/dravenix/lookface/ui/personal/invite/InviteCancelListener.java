/*
 * Forwards a dialog cancel to InviteDialog.dismissFragmentOnCancel, which removes the stored share
 * fragment from the activity. It uses the activity and fragment captured when the dialog was
 * built.
 */
package com.dravenix.lookface.ui.personal.invite;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

final class InviteCancelListener implements DialogInterface.OnCancelListener {

    private final AppCompatActivity activity;
    private final InviteFragment fragment;

    private InviteCancelListener(AppCompatActivity activity, InviteFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static DialogInterface.OnCancelListener create(AppCompatActivity activity, InviteFragment fragment) {
        return new InviteCancelListener(activity, fragment);
    }


	@Override
	public void onCancel(DialogInterface dialog) {
        InviteDialog.dismissFragmentOnCancel(activity, fragment, dialog);
	}

}
