/*
 * Fetches one user's profile and returns the cached IMUser when one exists; otherwise it inserts
 * and returns a new one built from the response. A cached row is returned unchanged, so the
 * fetched name, avatar and relation only apply to users not yet stored. The result, or null on
 * failure, goes to the callback when one was given.
 */
package com.dravenix.im.cache;

import com.dravenix.im.IMManager;
import com.dravenix.im.ImConstants.RelationStatus;
import com.dravenix.im.bean.GetUserBean;
import com.dravenix.im.dao.IMUserDao;
import com.dravenix.im.dao.IMUser;

class LoadUserTask extends ManagedTask<Long, IMUser> {

    private IMManager.UserCallback listener;

    LoadUserTask(ImCacheManager manager, IMManager.UserCallback userCallback) {
        super(manager);
        this.listener = userCallback;
    }

    @Override
    protected IMUser doInBackground(Long... params) {
        IMUser user = null;
        GetUserBean result = ImApiRequests.fetchUserInfo(params[0]);
        if (result != null && result.code == 1) {
            IMUser fallback = new IMUser();
            // liked equal to 1 maps to MyLiked; any other value, including 2, maps to Stranger.
            fallback.setRelation(result.liked == 1 ? RelationStatus.MyLiked : RelationStatus.Stranger);
            fallback.setId(result.userInfo.id);
            fallback.setNickname(result.userInfo.nickname);
            fallback.setAvatarUrl(result.userInfo.avatarUrlPic);
            IMUserDao dao = manager.getDataStore().getDaoSession().getUserDao();
            user = dao.load(fallback.getId());
            if (user == null) {
                user = fallback;
                dao.insert(fallback);
            }
        }
        return user;
    }

    @Override
    protected void onPostExecute(IMUser user) {
        super.onPostExecute(user);
        if (listener != null) {
            listener.onUser(user);
        }
    }
}
