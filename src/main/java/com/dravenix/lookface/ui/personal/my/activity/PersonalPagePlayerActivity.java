/*
 * Plays a single video full screen. start packs the video id into the intent. initDatas reads it
 * back, binds the views, and either starts the StandardPlayer on that id or shows an error toast
 * and closes when the id is empty. The back button and onDestroy both release the player.
 */
package com.dravenix.lookface.ui.personal.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kk.taurus.playerbase.widget.StandardPlayer;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.util.ToastUtils;
import com.dravenix.player.bean.UrlDataSource;
import com.dravenix.player.config.PlayerInitializer;

/**
 * @Describe 个人主页播放视频
 */
public class PersonalPagePlayerActivity extends BaseLookFaceActivity {
    @BindView(R.id.personal_page_player_layout_sp)
    StandardPlayer mPlayerSp;
    @BindView(R.id.personal_page_player_layout_back)
    ImageView mBack;
    private Unbinder unbinder;
    private String videoId;

    /**
     * A non-Activity context has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is needed there
     * or startActivity throws.
     */
    public static void start(Context context, String videoId) {
        Intent intent = new Intent(context, PersonalPagePlayerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("video_id", videoId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_page_player_layout;
    }

    @Override
    protected void initDatas() {
        // Binding comes first because mPlayerSp and mBack are null until ButterKnife fills them.
        unbinder = ButterKnife.bind(this);
        setTitleShow(false);
        // getExtras() is null if the activity was launched without any extras, which start never
        // does; a missing key gives null, which the check below handles.
        videoId = getIntent().getExtras().getString("video_id");
        if (!TextUtils.isEmpty(videoId)) {
            mPlayerSp.setDataProvider(PlayerInitializer.getDataProvider());
            mPlayerSp.setAspectRatio(com.kk.taurus.playerbase.setting.AspectRatio.AspectRatio_FILL_PARENT);
            mPlayerSp.setDataSource(new UrlDataSource(videoId, 3));
            mPlayerSp.start();
        } else {
            ToastUtils.showShortToast(getResources().getString(R.string.video_player_url_error));
            // finish does not return from initDatas, so the back listener below is still attached
            // on this path.
            finish();
        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerSp.stop();
                mPlayerSp.destroy();
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released before unbind, which sets mPlayerSp to null.
        if (null != mPlayerSp) mPlayerSp.destroy();
        if (null != unbinder) unbinder.unbind();
    }
}
