package com.dravenix.im.cache;

import android.content.Context;

import com.dravenix.im.dao.IMUser;

/**
 * 初始化用户状态
 */
class InitUserTask extends ManagedTask<Void, Void> {

    private IMUser user;
    private Context appContext;

    InitUserTask(ImCacheManager manager, Context appContext, IMUser user) {
        super(manager);
        this.appContext = appContext;
        this.user = user;
    }

    /**
     * Runs on ioExecutor ahead of ResetSessionTask, in the order queued by init().
     */
    @Override
    protected Void doInBackground(Void... params) {
        ImDataStore store = manager.getDataStore();
        // Starts from the stored row when one exists. Only avatarUrl, nickname and id are copied
        // over from the given user.
        IMUser dbUser = this.manager.getDataStore().getUser(user.getId());
        if (dbUser == null) {
            dbUser = new IMUser();
        }
        dbUser.setAvatarUrl(user.getAvatarUrl());
        dbUser.setNickname(user.getNickname());
        dbUser.setId(user.getId());
        store.getDaoSession().getUserDao().insertOrReplace(dbUser);
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
    }
}
