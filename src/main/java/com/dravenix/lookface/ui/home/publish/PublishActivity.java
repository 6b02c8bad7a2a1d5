/*
 * Hosts the recording screen: start() packs an action type into the intent, initViews() reads it
 * back, shows the bottom panel only for type 1 and adds a RecordFragment that gets the same value
 * as its "type" argument. The close and pick-picture buttons and the back key are blocked while
 * the fragment reports recording. A successful picker result goes to PublishHelper along with the
 * action type, and a UserTakeHeaderEvent delivered on the main thread closes the screen.
 */
package com.dravenix.lookface.ui.home.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.config.PictureConfig;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.bean.event.UserTakeHeaderEvent;
import com.dravenix.lookface.util.CommonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishActivity extends BaseLookFaceActivity {

    @BindView(R.id.act_publish_bottom_panel) View mBottomPanel;

    /**
     * Read from the "action_type" extra in initViews(), defaulting to 0 when the extra is absent,
     * and passed again to PublishHelper with picker results.
     */
    private int actionType = 0;
    private RecordFragment recordFragment;

    public static void start(Context context) {
        start(context, 0);
    }

    public static void start(Context context, int actionType) {
        Intent intent = new Intent(context, PublishActivity.class);
        // Starting an activity from a non-activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is set only in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("action_type", actionType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this clears the window background and sets the base
        // class's pageGroup.
        getWindow().setBackgroundDrawable(null);
        pageGroup = "creatNew";
        return R.layout.act_publish;
    }

    @Override
    protected void initViews() {
        setTitleShow(false);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        actionType = intent.getIntExtra("action_type", 0);

        // Only action type 1 shows the bottom panel; any other value leaves the visibility the
        // layout gives it.
        if (actionType == 1) {
            mBottomPanel.setVisibility(View.VISIBLE);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        recordFragment = new RecordFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", actionType);
        recordFragment.setArguments(bundle);

        transaction.add(R.id.act_publish_container, recordFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        // recordFragment is assigned before the commit runs, so the click and back guards see it
        // at once.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({
            R.id.act_publish_close_iv, R.id.publish_pick_picture_tv
    }) void onViewClick(View view) {
        // Clicks are dropped when they come too soon after the previous one, or while the fragment
        // is recording, so neither finish() nor the picker can cut into a recording.
        if (CommonUtils.isFastClick()) return;
        if (recordFragment != null && recordFragment.isRecording()) {
            return;
        }
        switch (view.getId()) {
            case R.id.act_publish_close_iv:
                finish();
                break;

            case R.id.publish_pick_picture_tv:
                PublishHelper.openPicker(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and any request code other than CHOOSE_REQUEST, are ignored.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                PublishHelper.onPictureSelected(this, actionType, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while isRecordingActive() is true; this is a different check from the
        // isRecording() used by the click guard.
        if (recordFragment != null && recordFragment.isRecordingActive()) {
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserTakeHeaderEvent event) {
        finish();
    }
}
