package com.dravenix.im.cache;

import com.dravenix.im.dao.IMUserDao;
import com.dravenix.im.dao.User;

import java.util.List;

class SaveUserListTask extends ManagedTask<Void, Void> {

    private List<User> users;

    SaveUserListTask(ImCacheManager manager, List<User> users) {
        super(manager);
        this.users = users;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // A null or empty list returns before the DAO is looked up.
        if (users != null && !users.isEmpty()) {
            IMUserDao dao = manager.getDataStore().getDaoSession().getUserDao();
            dao.saveAll(users);
        }
        return null;
    }
}
