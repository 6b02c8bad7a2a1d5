/*
 * Writes the first given Group through the group DAO's save in the background; any further
 * arguments are ignored.
 */
package com.dravenix.im.cache;

import com.dravenix.im.dao.Group;
import com.dravenix.im.dao.IMGroupDao;

class DeleteGroupTask extends ManagedTask<Group, Void> {

    DeleteGroupTask(ImCacheManager manager) {
        super(manager);
    }

    @Override
    protected Void doInBackground(Group... params) {
        IMGroupDao dao = manager.getDataStore().getDaoSession().getGroupDao();
        dao.save(params[0]);
        return null;
    }
}
