package com.dravenix.im.cache;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * AsyncTask run on one of the cache manager's executors.
 */
abstract class ImAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SafeVarargs
    final ImAsyncTask<Params, Progress, Result> executeOn(Executor executor, Params... params) {
        executeOnExecutor(executor, params);
        return this;
    }
}
