/*
 * Hosts CreateLiveFragment with the title hidden. It adds the fragment to its container only when
 * the container is empty, and it passes on the successful result of the authentication screen the
 * fragment starts with request code 1009.
 */
package com.dravenix.lookface.ui.room.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;

public class CreateLiveActivity extends BaseLookFaceActivity {
    private CreateLiveFragment liveFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.act_create_live;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleShow(false);
        // After recreation the fragment manager may already hold the fragment, so it is reused
        // rather than a second copy being added.
        liveFragment = (CreateLiveFragment) getSupportFragmentManager()
                .findFragmentById(R.id.act_create_live_container_fl);
        if (liveFragment == null) {
            liveFragment = new CreateLiveFragment();
            // commitAllowingStateLoss lets the add go through even if the state has already been
            // saved.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.act_create_live_container_fl, liveFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initDatas() {

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateLiveActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results with code 1009 are forwarded; the fragment then replaces the
        // authentication view with the creation form.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 实名认证返回
                case 1009:
                    if (liveFragment != null) {
                        liveFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }
}
