/*
 * Defines the account API and hands out one shared instance, always a UserAccountImpl, created
 * lazily with double-checked locking on a volatile field. The no-argument logout delegates to the
 * abstract one with CODE_USER_LOGOUT and "logout". UserAccountState lists the init, login and
 * logout states, each carrying a code and a reason.
 */
package com.dravenix.base.user;

import android.content.Context;

import com.dravenix.base.cache.MCacheManager;
import com.dravenix.base.share.ShareManager;

import rx.Observable;

public abstract class UserAccount {
    protected UserAccount() {
    }

    public static final int CODE_USER_LOGOUT = -2;
    private static volatile UserAccount sUserAccount;

    public static UserAccount getInstance() {
        if (sUserAccount == null) {
            synchronized (UserAccount.class) {
                if (sUserAccount == null) {
                    sUserAccount = new UserAccountImpl();
                }
            }
        }
        return sUserAccount;
    }

    public abstract void logout(int code, String message);

    public void logout() {
        logout(CODE_USER_LOGOUT, "logout");
    }

    public abstract boolean isLogin();

    public abstract UserInfo getCurrentUser();

    public abstract Observable<UserAccountState> subscribeUserAccount();

    public abstract MCacheManager getCacheManager();

    public abstract void initialize(Context context, Class<? extends UserInfo> userModelClass);

    public abstract void updateUserInfo(UserInfo user);

    public abstract void loginWithUserInfo(UserInfo userInfo);

    public abstract ShareManager getShareManager(Context context);

    public abstract void gotoLogin(Context context);

    public enum UserAccountState {

        INIT(-1, "init"),
        LOGIN(0, "login"),
        /**
         * LOGOUT starts with CODE_USER_LOGOUT, -2, as its code.
         */
        LOGOUT(CODE_USER_LOGOUT, "logout");

        private int code;
        private String reason;

        UserAccountState(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }

        public int getCode() {
            return code;
        }

        public String getReason() {
            return reason;
        }

        /**
         * These setters change the enum constant itself, so a new code or reason is seen by every
         * holder of that constant until it is set again.
         */
        public void setCode(int code) {
            this.code = code;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
