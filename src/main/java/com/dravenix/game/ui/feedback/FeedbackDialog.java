/*
 * Feedback dialog for one round. A static helper passes the room id through the fragment
 * arguments, and onCreateDialog builds an AlertDialog with a single-choice list of problem types
 * and a text field for a note. Submit sends the chosen type, room id and note through GameMovieApi
 * and reports the outcome with a toast.
 */
package com.dravenix.game.ui.feedback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.EditText;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.game.R;
import com.dravenix.game.api.GameMovieApi;

/**
 * Reports a problem with a round: the player picks what was wrong, may add a note, and the report
 * goes to gameFeedBack.api with the room id.
 */
public class FeedbackDialog extends DialogFragment {

    private static final String KEY_ROOM_ID = "room_id";

    /**
     * The zero-based index into g_feedback_types; it starts on the first item and changes as the
     * player picks another.
     */
    private int checkedType = 0;

    public static void showFeedbackDialog(FragmentManager manager, String roomId) {
        FeedbackDialog dialog = new FeedbackDialog();
        Bundle args = new Bundle();
        args.putString(KEY_ROOM_ID, roomId);
        // Keeping the room id in the arguments lets it outlive fragment recreation, unlike a
        // field.
        dialog.setArguments(args);
        dialog.show(manager, "game_feedback");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();
        final EditText infoEt = new EditText(context);
        infoEt.setHint(R.string.g_feedback_hint);
        // A dialog shown without arguments sends a null room id.
        final String roomId = getArguments() == null ? null : getArguments().getString(KEY_ROOM_ID);
        return new AlertDialog.Builder(context)
                .setTitle(R.string.g_feedback_title)
                .setSingleChoiceItems(R.array.g_feedback_types, checkedType, (d, which) -> checkedType = which)
                .setView(infoEt)
                .setNegativeButton(R.string.g_feedback_cancel, null)
                .setPositiveButton(R.string.g_feedback_submit, (d, which) -> {
                    String info = infoEt.getText().toString();
                    // Callbacks use the application context, so they can still toast after the
                    // dialog and its activity are gone.
                    final Context appContext = context.getApplicationContext();
                    // The type is sent one-based: the first item sends "1", the third sends "3".
                    new GameMovieApi().sendFeedback(String.valueOf(checkedType + 1), roomId, "",
                            TextUtils.isEmpty(info) ? "" : info, new NetworkManager.NetworkListener<String>() {
                                @Override
                                public void onSuccess(String result, String msg) {
                                    MToastUtils.showShortToast(appContext, appContext.getString(R.string.g_feedback_done));
                                }

                                @Override
                                public void onFailure(NetworkException e, String msg) {
                                    // The server message is shown as is; an empty message shows no
                                    // toast, as MToastUtils skips empty text.
                                    MToastUtils.showShortToast(appContext, msg);
                                }
                            });
                })
                .create();
    }
}
