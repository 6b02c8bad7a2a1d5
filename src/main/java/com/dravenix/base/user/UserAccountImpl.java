/*
 * Keeps the current user in memory and persists it under one cache key in the no-clean cache
 * directory, restoring it in initialize. Login and logout change the in-memory user and the cache,
 * then post a LoginStateChangeEvent on the default EventBus. Before login or after logout the
 * current user is the UnknownUser sentinel, which isLogin compares by reference. initialize sets
 * the directories of both cache managers before reading the stored user.
 */
package com.dravenix.base.user;

import android.content.Context;

import com.dravenix.base.bean.event.LoginStateChangeEvent;
import com.dravenix.base.cache.MCacheManager;
import com.dravenix.base.cache.MFileCache;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.ShareManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.SubscribeObject;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

class UserAccountImpl extends UserAccount {

    protected UserAccountImpl() {
        super();
    }

    private static final String LAST_LOGIN_USER = "LAST_LOGIN_USER_ACCOUNT";
    /**
     * Only initialize sets a parameter here; loginWithUserInfo and logout post on EventBus
     * instead.
     */
    private SubscribeObject<UserAccountState> mStateSubscribeObject = new SubscribeObject<>(UserAccountState.INIT);
    private volatile MCacheManager mCacheManager;
    /**
     * Sentinel user with id -9999 and an empty token; its reLogin does nothing, so gotoLogin has
     * no effect while no user is set.
     */
    private static final UserInfo UnknownUser = new UserInfo() {
        private String token = "";

        @Override
        public long getUserId() {
            return -9999;
        }

        @Override
        public void setToken(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }

        @Override
        public String toString() {
            return "UnKnown User " + getUserId();
        }

        @Override
        public boolean equals(Object obj) {
            // Compares user ids only; obj must be a UserInfo or the cast throws.
            return obj != null && getUserId() == ((UserInfo) obj).getUserId();
        }

        @Override
        public void reLogin(Context context) {

        }

        @Override
        public boolean isVip() {
            return false;
        }

        @Override
        public long getVipExpireTime() {
            return 0;
        }

        @Override
        public int getVipRemainingDays() {
            return 0;
        }
    };
    private UserInfo mCurrentUserInfo = UnknownUser;

    @Override
    public void initialize(Context context, Class<? extends UserInfo> userModelClass) {
        MCacheManager.DEFAULT.initialize(context);
        MCacheManager.DEFAULT.setCacheDir(MFileCache.CACHE_PATH);
        getCacheManager().setCacheDir(MFileCache.CACHE_PATH_NO_CLEAN);
        // A user saved by an earlier updateUserInfo is restored as logged in without posting an
        // event.
        UserInfo model = getCacheManager().getModel(LAST_LOGIN_USER, userModelClass);
        if (model != null) {
            mCurrentUserInfo = model;
            mStateSubscribeObject.setParameter(UserAccountState.LOGIN);
        }
    }

    @Override
    public void loginWithUserInfo(UserInfo userInfo) {
        // Persists and sets the user first, then posts LOGIN, so event handlers already see the
        // new current user.
        updateUserInfo(userInfo);
        sendLoginState(UserAccountState.LOGIN);
    }

    @Override
    public void updateUserInfo(UserInfo userInfo) {
        getCacheManager().putModel(LAST_LOGIN_USER, userInfo);
        mCurrentUserInfo = userInfo;
    }

    @Override
    public void logout(int code, String message) {
        mCurrentUserInfo = UnknownUser;
        getCacheManager().remove(LAST_LOGIN_USER);
        UserAccountState state = UserAccountState.LOGOUT;
        // LOGOUT is a shared enum constant, so these values replace its code and reason for every
        // holder; logout() sets -2 and "logout".
        state.setCode(code);
        state.setReason(message);
        sendLoginState(state);
    }

    private void sendLoginState(UserAccountState state) {
        LoginStateChangeEvent event = new LoginStateChangeEvent();
        event.state = state;
        EventBus.getDefault().post(event);
    }

    @Override
    public Observable<UserAccountState> subscribeUserAccount() {
        return mStateSubscribeObject.newObservableOfParameterChanged();
    }

    @Override
    public UserInfo getCurrentUser() {
        return mCurrentUserInfo;
    }

    @Override
    public boolean isLogin() {
        // Needs both a non-sentinel user and at least one cookie in the network cookie jar, so a
        // restored user without cookies counts as logged out.
        return mCurrentUserInfo != UnknownUser && CollectionUtils.size(NetworkManager.getInstance().mCookieJarManager.getCookies()) > 0;
    }

    @Override
    public MCacheManager getCacheManager() {
        // Created lazily; this manager is separate from MCacheManager.DEFAULT, which initialize
        // points at the cleanable cache path.
        if (mCacheManager == null) {
            synchronized (UserAccountImpl.class) {
                if (mCacheManager == null) {
                    mCacheManager = new MCacheManager();
                }
            }
        }
        return mCacheManager;
    }

    @Override
    public ShareManager getShareManager(Context context) {
        return ShareManager.getInstance(context);
    }

    @Override
    public void gotoLogin(Context context) {
        // Delegates to the current user, so the login flow depends on the UserInfo implementation.
        getCurrentUser().reLogin(context);
    }
}
