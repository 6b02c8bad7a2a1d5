/*
 * Runs a callback's runInBackground on an AsyncTask worker thread, then its runInMain on the main
 * thread through onPostExecute.
 */
package com.dravenix.base.utils;

import android.os.AsyncTask;

public class DispatchAsync {

    public static void dispatchAsync(DispatchRunnable runnable) {
        // Each call builds a new task, since an AsyncTask instance can execute only once.
        new DispatchAsyncTask().execute(runnable);
    }

    public interface DispatchRunnable {

        void runInBackground();

        void runInMain();
    }

    private final static class DispatchAsyncTask extends AsyncTask<DispatchRunnable, Void, DispatchRunnable> {

        @Override
        protected DispatchRunnable doInBackground(DispatchRunnable... params) {
            DispatchRunnable dispatchRunnable;
            // With no argument nothing runs and null is returned, which onPostExecute skips.
            if (params == null || params.length == 0) {
                dispatchRunnable = null;
            } else {
                // Only the first runnable is used; any extra arguments are ignored.
                dispatchRunnable = params[0];
                dispatchRunnable.runInBackground();
            }
            return dispatchRunnable;
        }

        @Override
        protected void onPostExecute(DispatchRunnable dispatchRunnable) {
            if (dispatchRunnable != null) {
                dispatchRunnable.runInMain();
            }
        }
    }
}
