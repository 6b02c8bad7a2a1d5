/*
 * Finds the signed-in user's mobile number through UserSession and, when the views are set up,
 * writes it masked into one TextView, or writes an unbound notice instead. getLayoutId supplies
 * the layout, initViews sets the title, the back button and the number, and initDatas is empty.
 */
package com.dravenix.lookface.ui.personal.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.ui.user.bean.UserBean;
import com.dravenix.lookface.user.UserSession;

/**
 * 账号与安全: shows the mobile number the signed-in account is bound to, masked in the middle.
 */
public class AccountSafetyActivity extends BaseLookFaceActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountSafetyActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs the new-task flag; an Activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_account_safety;
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.account_safety_title));
        setBack();
        String mobile = null;
        // getCurrentUser is called only when isLoggedIn is true; otherwise user stays null and the
        // unbound text is shown.
        UserBean user = UserSession.isLoggedIn() ? UserSession.getInstance().getCurrentUser() : null;
        if (user != null && user.userInfo != null) {
            mobile = user.userInfo.mobile;
        }
        TextView phoneTv = (TextView) findViewById(R.id.act_account_safety_phone_tv);
        phoneTv.setText(TextUtils.isEmpty(mobile) ? getString(R.string.account_safety_phone_unbound) : maskMobile(mobile));
    }

    @Override
    protected void initDatas() {
    }

    /** 13812345678 becomes 138****5678; numbers shorter than 7 digits are shown as given. */
    static String maskMobile(String mobile) {
        // Below 7 characters, the kept head and tail would overlap. With exactly 7, 1234567
        // becomes 123****4567.
        if (mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
