package com.dravenix.lookface.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.user.UserSession;

/**
 * Picks the gender of the signed-in user: 1 is male, 2 is female, as on CompleteInfoActivity. A tap
 * saves at once and closes the screen; tapping the current gender just closes it.
 */
public class ChangeGenderActivity extends BaseLookFaceActivity implements View.OnClickListener {

    private TextView mMaleTv;
    private TextView mFemaleTv;
    private UserApi userApi;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChangeGenderActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_change_gender;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setBack();
        setTitle(getString(R.string.change_gender_title));
        userApi = new UserApi();
        mMaleTv = findViewById(R.id.act_change_gender_male_tv);
        mFemaleTv = findViewById(R.id.act_change_gender_female_tv);
        mMaleTv.setOnClickListener(this);
        mFemaleTv.setOnClickListener(this);
        UserBean user = UserSession.getInstance().getCurrentUser();
        int gender = user != null && user.userInfo != null ? user.userInfo.gender : 0;
        mMaleTv.setSelected(gender == 1);
        mFemaleTv.setSelected(gender == 2);
    }

    @Override
    public void onClick(View v) {
        saveGender(v == mMaleTv ? 1 : 2);
    }

    private void saveGender(final int gender) {
        final UserBean user = UserSession.getInstance().getCurrentUser();
        if (user != null && user.userInfo != null && user.userInfo.gender == gender) {
            finish();
            return;
        }
        showLoading();
        userApi.modifyGender(gender, new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String result, String showMsg) {
                hideLoading();
                if (user != null && user.userInfo != null) {
                    user.userInfo.gender = gender;
                    UserSession.login(user, ChangeGenderActivity.this);
                }
                finish();
            }

            @Override
            public void onFailure(NetworkException<String> e, String showMsg) {
                hideLoading();
                MToastUtils.showShortToast(App.getInstance(), showMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (userApi != null) {
            userApi.cancelRequests();
        }
    }
}
