/*
 * Saves the given groups in one DAO transaction in the background, and a null or empty list writes
 * nothing. The list is kept by reference, so its contents at run time are what gets saved.
 */
package com.dravenix.im.cache;

import com.dravenix.im.dao.Group;
import com.dravenix.im.dao.IMGroupDao;

import java.util.List;

class SaveGroupListTask extends ManagedTask<Void, Void> {

    private List<Group> groups;

    SaveGroupListTask(ImCacheManager manager, List<Group> groups) {
        super(manager);
        this.groups = groups;
    }

    @Override
    protected Void doInBackground(Void... params) {
        IMGroupDao dao = manager.getDataStore().getDaoSession().getGroupDao();
        if (groups != null && groups.size() > 0) {
            dao.saveInTx(groups);
        }
        return null;
    }
}
