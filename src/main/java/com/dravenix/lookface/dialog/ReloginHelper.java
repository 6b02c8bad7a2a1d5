/*
 * A dialog is shown only when the activity is live and this helper's last dialog is not already
 * up. It cannot be cancelled, so the button is the only way out. The button ends the session,
 * opens sign-in and closes the calling activity.
 */
package com.dravenix.lookface.dialog;

import android.app.Activity;
import android.view.View;

import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.user.UserSession;
import com.dravenix.lookface.view.CommonSingleButtonDialog;

/**
 * Tells the user the session has ended (signed in elsewhere or expired) and takes them to the
 * sign-in screen; one dialog at a time.
 */
public class ReloginHelper {

    /**
     * Holds only the newest dialog, and the guard belongs to this helper object, so two helpers
     * could each show one.
     */
    private CommonSingleButtonDialog dialog;

    public void showReloginDialog(final Activity activity) {
        if (activity == null || activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new CommonSingleButtonDialog(activity);
        dialog.setCancelable(false);
        dialog.setTitleText(activity.getString(R.string.relogin_title));
        dialog.setMessageText(activity.getString(R.string.relogin_message));
        dialog.show();
        dialog.setButtonAction(activity.getString(R.string.relogin_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UserSession.logout(activity);
                ActivityNavigator.openLogin(activity);
                activity.finish();
            }
        });
    }
}
