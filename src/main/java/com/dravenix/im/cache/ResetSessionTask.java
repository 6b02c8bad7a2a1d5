/*
 * Asks the data store in the background to mark messages that are still sending as failed.
 */
package com.dravenix.im.cache;

class ResetSessionTask extends ManagedTask<Void, Void> {

    ResetSessionTask(ImCacheManager manager) {
        super(manager);
    }

    @Override
    protected Void doInBackground(Void... params) {
        ImDataStore dataStore = manager.getDataStore();
        dataStore.markSendingAsFailed();
        return null;
    }
}
