/*
 * Tasks register with their ImCacheManager when built, so destroy can cancel them, and unregister
 * when they complete. Their results are dropped once the manager is no longer initialized.
 */
package com.dravenix.im.cache;

/**
 * 可以管理的任务基类
 */
abstract class ManagedTask<Param, Result> extends ImAsyncTask<Param, Void, Result> {

    protected ImCacheManager manager;

    ManagedTask(ImCacheManager manager) {
        this.manager = manager;
        this.manager.addTask(this);
    }

    @Override
    protected void onPostExecute(Result result) {
        if (!manager.isInitialized()) {
            return;
        }
        this.manager.removeTask(this);
        super.onPostExecute(result);
    }
}
