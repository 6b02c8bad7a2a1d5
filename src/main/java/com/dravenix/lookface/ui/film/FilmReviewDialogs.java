/*
 * Builds the two-button prompts shown when leaving a review edit, and handles their buttons.
 * showDiscardDialog closes the dialog and finishes the activity on confirm, while
 * showConfirmDialog reports either choice to a callback instead. The small listener classes
 * created here call back into the package-private static helpers. Each helper dismisses the dialog
 * before anything else, so the dialog is closed whichever follow-up runs.
 */
package com.dravenix.lookface.ui.film;

import android.app.Activity;
import android.view.View;

import com.dravenix.lookface.R;
import com.dravenix.lookface.view.CommonTwoButtonDialog;

public class FilmReviewDialogs {

    /**
     * Receives the choice made in showConfirmDialog. Passing null is allowed: the dialog still
     * closes and no method is called.
     */
    public interface FilmReviewDialogCallback {
        void onCancel();

        void onConfirm();
    }

    /**
     * The view argument is unused; it is there only because the click listeners pass it along.
     */
    static void dismissDialog(CommonTwoButtonDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The dialog is dismissed before the activity is finished.
     */
    static void dismissAndFinish(CommonTwoButtonDialog dialog, Activity activity, View view) {
        dialog.dismiss();
        activity.finish();
    }

    public static void showDiscardDialog(Activity activity) {
        CommonTwoButtonDialog commonTwoButtonDialog = new CommonTwoButtonDialog(activity, R.style.LookFaceDialogStyle);
        commonTwoButtonDialog.setMessageText(activity.getResources().getString(R.string.film_review_cancel_edit));
        commonTwoButtonDialog.setPositiveButton(activity.getResources().getString(R.string.film_review_sure), FilmReviewDialogDiscardListener.create(commonTwoButtonDialog, activity));
        commonTwoButtonDialog.setNegativeButton(activity.getResources().getString(R.string.game_network_cancel), FilmReviewCancelListener.create(commonTwoButtonDialog));
        commonTwoButtonDialog.show();
    }

    /**
     * The dialog closes even when callback is null; only the notification is skipped.
     */
    static void dismissAndConfirm(CommonTwoButtonDialog dialog, FilmReviewDialogCallback callback, View view) {
        dialog.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }

    static void dismissAndCancel(CommonTwoButtonDialog dialog, FilmReviewDialogCallback callback, View view) {
        dialog.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Uses the same message and button labels as showDiscardDialog; only the button actions
     * differ.
     */
    public static void showConfirmDialog(Activity activity, FilmReviewDialogCallback callback) {
        CommonTwoButtonDialog commonTwoButtonDialog = new CommonTwoButtonDialog(activity, R.style.LookFaceDialogStyle);
        commonTwoButtonDialog.setMessageText(activity.getResources().getString(R.string.film_review_cancel_edit));
        commonTwoButtonDialog.setPositiveButton(activity.getResources().getString(R.string.film_review_sure), FilmReviewConfirmListener.create(commonTwoButtonDialog, callback));
        commonTwoButtonDialog.setNegativeButton(activity.getResources().getString(R.string.game_network_cancel), FilmReviewCancelCallbackListener.create(commonTwoButtonDialog, callback));
        commonTwoButtonDialog.show();
    }
}
