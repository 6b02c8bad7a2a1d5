/*
 * Shows two options marked by the current user's gender code and, on a tap, sends the chosen code
 * through the shared save flow of ChangeUserInfoActivity.
 */
package com.dravenix.lookface.ui.user;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.user.UserSession;

/**
 * Picks the gender of the signed-in user: 1 is male, 2 is female, as on CompleteInfoActivity. A tap
 * saves at once and closes the screen; tapping the current gender just closes it.
 */
public class ChangeGenderActivity extends ChangeUserInfoActivity implements View.OnClickListener {

    private TextView mMaleTv;
    private TextView mFemaleTv;

    public static void start(Context context) {
        start(context, ChangeGenderActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_change_gender;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.change_gender_title));
        mMaleTv = findViewById(R.id.act_change_gender_male_tv);
        mFemaleTv = findViewById(R.id.act_change_gender_female_tv);
        mMaleTv.setOnClickListener(this);
        mFemaleTv.setOnClickListener(this);
        UserBean user = UserSession.getInstance().getCurrentUser();
        // A missing user or info gives 0, so neither option starts selected.
        int gender = user != null && user.userInfo != null ? user.userInfo.gender : 0;
        mMaleTv.setSelected(gender == 1);
        mFemaleTv.setSelected(gender == 2);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the male option counts as female (2).
        saveGender(v == mMaleTv ? 1 : 2);
    }

    private void saveGender(final int gender) {
        final UserBean user = UserSession.getInstance().getCurrentUser();
        // With no user or info the request is still sent; the saved value is then not written to
        // the session, since saving checks both before apply.
        if (user != null && user.userInfo != null && user.userInfo.gender == gender) {
            finish();
            return;
        }
        // saving shows the loading at once; the lambda sets the gender on the session's own
        // UserBean, which login then stores.
        userApi.modifyGender(gender, saving(user, () -> user.userInfo.gender = gender));
    }
}
