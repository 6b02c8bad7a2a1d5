package com.dravenix.lookface.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.user.UserSession;

/**
 * What the screens that change one field of the signed-in user share (name, signature, gender): the save goes to the
 * server, then to the session; PersonalInfoActivity reloads the user when it comes back.
 */
abstract class ChangeUserInfoActivity extends BaseLookFaceActivity {

    UserApi userApi;

    static void start(Context context, Class<? extends ChangeUserInfoActivity> screen) {
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setBack();
        userApi = new UserApi();
    }

    /**
     * An empty or unchanged text is refused with a toast, and nothing is to be sent.
     */
    final boolean isNewText(String text, String old) {
        if (TextUtils.isEmpty(text)) {
            MToastUtils.showShortToast(App.getInstance(), R.string.cant_be_null);
            return false;
        }
        if (text.equals(old)) {
            MToastUtils.showShortToast(App.getInstance(), R.string.cant_be_same_with_old);
            return false;
        }
        return true;
    }

    /**
     * Shows the loading while the change is sent; once saved, apply writes it into the user, the session keeps it and
     * the screen closes; a failure shows the server's message.
     */
    final NetworkManager.NetworkListener<String> saving(final UserBean user, final Runnable apply) {
        showLoading();
        return new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String result, String showMsg) {
                hideLoading();
                if (user != null && user.userInfo != null) {
                    apply.run();
                    UserSession.login(user, ChangeUserInfoActivity.this);
                }
                finish();
            }

            @Override
            public void onFailure(NetworkException<String> e, String showMsg) {
                hideLoading();
                MToastUtils.showShortToast(App.getInstance(), showMsg);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (userApi != null) {
            userApi.cancelRequests();
        }
    }
}
