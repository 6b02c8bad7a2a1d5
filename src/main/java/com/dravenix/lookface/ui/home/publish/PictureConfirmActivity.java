/*
 * Previews a picture from a file path and, on confirm, opens the picture editor with the same path
 * and type; any other bound click closes the screen. The screen also closes when a
 * UserTakeHeaderEvent is delivered to onEvent.
 */
package com.dravenix.lookface.ui.home.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.bean.event.UserTakeHeaderEvent;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.util.CommonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预览照片，确认后进入编辑页
 */
public class PictureConfirmActivity extends BaseLookFaceActivity {
    @BindView(R.id.frag_picture_confirm_preview_iv)
    ImageView mPreview;
    /**
     * Passed through from start to the editor unchanged; 0 when the Intent has no 'type' extra.
     */
    private int type = 0;
    private String imagePath;

    public static void start(Context context, String path, int type) {
        Intent intent = new Intent(context, PictureConfirmActivity.class);
        // A non-Activity context has no task to join, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("type", type);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_picture_confirm;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        setTitleShow(false);
        imagePath = getIntent().getStringExtra("path");
        type = getIntent().getIntExtra("type", 0);
        ImageHelper.with(this)
                .view(mPreview)
                .load(imagePath)
                .showload();

    }

    @Override
    protected void initDatas() {
    }

    @OnClick
    void onViewClick(View v) {
        // Taps judged too fast by CommonUtils.isFastClick are ignored, so the editor is not opened
        // twice.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.frag_picture_confirm_ok:
                ActivityNavigator.openPictureEdit(this, imagePath, type);
                break;
            // The back button is the other bound view, so it lands here and finishes.
            default:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserTakeHeaderEvent event) {
        finish();
    }
}
