package com.dravenix.lookface.dialog;

import com.dravenix.base.network.NetworkManager;
import com.dravenix.lookface.manager.EventPoster;
import com.dravenix.lookface.user.UserSession;

/**
 * Sees every server error before the caller: code 703 (the session is no longer signed in,
 * as the signal auth answers too) asks the app to sign in again.
 */
public class LogoutFilter implements NetworkManager.ResponseFilter {

    static final int CODE_NOT_SIGNED_IN = 703;

    @Override
    public boolean filter(int code, String showMsg) {
        if (code == CODE_NOT_SIGNED_IN && UserSession.isLoggedIn()) {
            EventPoster.postReLogin();
            return true;
        }
        return false;
    }
}
