/*
 * Loading overlay with a rotating icon and a hint text, shown or hidden by player events.
 * coverHidden, set at cover event 10001 and cleared at 10002, forces the overlay to GONE whatever
 * the play events ask for. Each time the cover becomes visible, a Runnable posted to mHandler
 * starts the rotation, and the rotation is cleared whenever it is hidden.
 */
package com.dravenix.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.lookface.R;

public class LoadingCover extends com.kk.taurus.playerbase.cover.base.BaseCover {

    /**
     * While true, every setLoadingVisible call ends in GONE. Clearing it at 10002 does not show
     * the cover again; only the next showing play event does.
     */
    private boolean coverHidden;
    private ImageView loadingIcon;
    private TextView loadingHint;
    private RotateAnimation rotateAnimation;

    public LoadingCover(Context context) {
        super(context);
    }

    @Override
    protected void onCoverViewInit() {
        loadingIcon = (ImageView) findViewById(R.id.video_layout_player_loading_icon_iv);
        loadingHint = (TextView) findViewById(R.id.video_layout_player_loading_hint_tv);
        // The loaded animation is cast to RotateAnimation, so the anim resource must be a single
        // rotate. The linear interpolator keeps the speed constant.
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.anim_player_loading);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    private void setLoadingVisible(boolean visible) {
        if (coverHidden) {
            setCoverVisibility(View.GONE);
        } else {
            setCoverVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setHintText(String hint) {
        loadingHint.setText(hint);
    }

    private void showStartingHint() {
        setHintText("即将播放");
    }

    private void showLoadingHint() {
        setHintText("正在加载，请稍后...");
    }

    @Override
    protected void onCoverVisibilityChanged(int visibility) {
        super.onCoverVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            // The start is posted to mHandler and runs on a later pass. Hiding stops the animation at
            // once.
            mHandler.post(LoadingAnimationStarter.create(this));
        } else {
            // Clearing here means an animation started by a posted runnable is removed once the
            // cover hides again.
            loadingIcon.clearAnimation();
        }
    }

    final void startRotation() {
        loadingIcon.startAnimation(rotateAnimation);
    }

    @Override
    public void onCoverEvent(int eventCode, Bundle bundle) {
        super.onCoverEvent(eventCode, bundle);
        switch (eventCode) {
            case 10001:
                coverHidden = true;
                setLoadingVisible(false);
                break;
            case 10002:
                coverHidden = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onNotifyPlayEvent(int eventCode, Bundle bundle) {
        super.onNotifyPlayEvent(eventCode, bundle);
        switch (eventCode) {
            // Events -9041013 and 80001 show the starting hint and -9041005 shows the loading
            // hint. -9041006 and -9041004 hide the cover.
            case -9041013:
                showStartingHint();
                setLoadingVisible(true);
                break;
            case -9041006:
                setLoadingVisible(false);
                break;
            case -9041005:
                showLoadingHint();
                setLoadingVisible(true);
                break;
            case -9041004:
                setLoadingVisible(false);
                break;
            case 80001:
                showStartingHint();
                setLoadingVisible(true);
                break;
            default:
                break;
        }
    }

    @Override
    public View initCoverLayout(Context context) {
        return View.inflate(context, R.layout.layout_video_loading_cover, null);
    }

    /**
     * 指定 cover 的层级
     */
    @Override
    public int getCoverLevel() {
        // Same level as GestureCover. ControllerCover2 returns 4.
        return 2;
    }
}
