/*
 * Plays a bundled welcome video on a SurfaceView, then opens the main home screen when playback
 * completes or when skip is tapped, logging which of the two happened. The MediaPlayer is created
 * in initViews, given the surface when it is created and detached when it is destroyed. onPrepared
 * sets prepared and starts playback; onResume restarts it only when prepared is set. The player is
 * released in onDestroy.
 */
package com.dravenix.lookface.ui.welcome;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.lookface.R;
import com.dravenix.lookface.manager.ActivityNavigator;
import com.dravenix.lookface.util.PreferenceUtils;
import com.dravenix.lookface.utils.StatsHelper;

public class VideoShowActivity extends MBaseActivity implements SurfaceHolder.Callback {
    @BindView(R.id.video_show_surface)
    SurfaceView mSurfaceView;
    @BindView(R.id.video_show_skip_btn)
    Button mSkipBtn;

    private SurfaceHolder surfaceHolder;

    private MediaPlayer mediaPlayer;
    private boolean prepared;

    @Override
    protected int getLayoutId() {
        return R.layout.act_video_show;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.addCallback(this);

        mediaPlayer = MediaPlayer.create(this, R.raw.welcome_video);
        mediaPlayer.setOnCompletionListener(this::onCompletion);
        mediaPlayer.setOnPreparedListener(this::onPrepared);

        mSkipBtn.setOnClickListener(this::onSkipClick);

        // Writes first_launch as true every time this screen builds its views.
        PreferenceUtils.saveBoolean("first_launch", true, this);
    }

    final void onCompletion(MediaPlayer mp) {
        StatsHelper.logVideoComplete(this);
        ActivityNavigator.openMainHome(this);
        finish();
    }

    private void onPrepared(MediaPlayer mp) {
        // This flag lets onResume restart playback only on a player that has reported prepared.
        prepared = true;
        mediaPlayer.start();
    }

    private void onSkipClick(View view) {
        StatsHelper.logVideoSkip(this);
        ActivityNavigator.openMainHome(this);
        finish();
    }

    @Override
    protected void initDatas() {
        setTitleShow(false);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The player can draw only once the surface exists; surfaceDestroyed detaches it again.
        mediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (mediaPlayer != null) {
            // The display is detached before the surface goes away, and playback pauses so it does
            // not continue without one.
            mediaPlayer.setDisplay(null);
            if (mediaPlayer.isPlaying()) mediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            // Playback resumes only when it is not already playing and the player was prepared.
            if (!mediaPlayer.isPlaying() && prepared) mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.setDisplay(null);
                mediaPlayer.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Stop runs only while playing; release follows in every case, after which this player
            // cannot be used again.
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
