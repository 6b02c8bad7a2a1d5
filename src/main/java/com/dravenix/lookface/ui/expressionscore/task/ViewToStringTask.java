/*
 * Saves a shot of a view on the AsyncTask background thread and returns the saved path as the task
 * result; only the first view passed is used, so at least one must be given.
 */
package com.dravenix.lookface.ui.expressionscore.task;

import android.os.AsyncTask;
import android.view.View;

import com.dravenix.lookface.ui.expressionscore.ScoreImageUtils;

public class ViewToStringTask extends AsyncTask<View, Void, String> {
    @Override
    protected String doInBackground(View... params) {
        return encodeViews(params);
    }

    protected String encodeViews(View... params) {
        View view = params[0];
        return ScoreImageUtils.saveViewShot(view);
    }
}
