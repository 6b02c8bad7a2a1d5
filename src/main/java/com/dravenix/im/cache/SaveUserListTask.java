/*
 * Saves the given users in one DAO transaction in the background, and a null or empty list skips
 * the DAO lookup entirely. The list is kept by reference until the task runs.
 */
package com.dravenix.im.cache;

import com.dravenix.im.dao.IMUserDao;
import com.dravenix.im.dao.IMUser;

import java.util.List;

class SaveUserListTask extends ManagedTask<Void, Void> {

    private List<IMUser> users;

    SaveUserListTask(ImCacheManager manager, List<IMUser> users) {
        super(manager);
        this.users = users;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (users != null && !users.isEmpty()) {
            IMUserDao dao = manager.getDataStore().getDaoSession().getUserDao();
            dao.saveInTx(users);
        }
        return null;
    }
}
