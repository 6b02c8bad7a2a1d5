package com.dravenix.lookface.ui.personal.invite;

import android.content.DialogInterface;
import android.support.v7.app.d;

/**
 * Holds the activity and fragment so the cancel handler can reach them after the dialog has been
 * built.
 */
final class InviteCancelListener implements DialogInterface.OnCancelListener {

    private final d activity;
    private final InviteFragment fragment;

    private InviteCancelListener(d activity, InviteFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static DialogInterface.OnCancelListener create(d activity, InviteFragment fragment) {
        return new InviteCancelListener(activity, fragment);
    }


	@Override
	public void onCancel(DialogInterface dialog) {
        InviteDialog.dismissFragmentOnCancel(activity, fragment, dialog);
	}

}
