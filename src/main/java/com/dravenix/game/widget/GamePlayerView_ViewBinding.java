/*
 * ButterKnife binding for GamePlayerView. It assigns the four view fields from child ids with type
 * checks, and unbind nulls them, which works only once.
 */
package com.dravenix.game.widget;

import butterknife.internal.Utils;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.dravenix.lookface.R;

public class GamePlayerView_ViewBinding implements Unbinder {
    private GamePlayerView target;

    public GamePlayerView_ViewBinding(GamePlayerView target, View source) {
        this.target = target;

        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_play_sfv, "field 'mSurfaceView'", SurfaceView.class);
        // The view must be a NoDragSeekBar; a plain SeekBar with this id fails the type check.
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_seek_sb, "field 'mSeekBar'", NoDragSeekBar.class);
        target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_videolayout_rl, "field 'mVideoLayout'", RelativeLayout.class);
        target.mPlayImageView = Utils.findRequiredViewAsType(source, R.id.layout_game_playing_image_iv, "field 'mPlayImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        GamePlayerView target = this.target;
        // The target is nulled before the fields are cleared, so a repeat call throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSurfaceView = null;
        target.mSeekBar = null;
        target.mVideoLayout = null;
        target.mPlayImageView = null;
    }
}
