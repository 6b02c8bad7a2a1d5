/*
 * Shows a dimmed album image over the player and fades it in step with playback. Receiver event
 * 20001 resets the alpha to 0.2, makes the cover visible and loads the URL from the bundle's
 * "string_data" into the image view with a placeholder. Event 20004 animates the whole cover view
 * from 0.2 to full opacity over 600 ms. Player events -9042010 and -9041004 fade it to 0 over 200
 * ms and set it GONE when that animation ends. Every alpha change acts on getView(), so the layout
 * from initCoverLayout must exist first.
 */
package com.dravenix.player.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.lookface.R;

public class AlbumImageCover extends com.kk.taurus.playerbase.cover.base.BaseCover {

    private ImageView coverImage;

    public AlbumImageCover(Context context) {
        super(context);
    }

    @Override
    protected void afterCoverViewInit() {
        setCoverAlpha(0.2f);
    }

    @Override
    protected void onCoverViewInit() {
        coverImage = findViewById(R.id.layout_album_image_cover_album_image_iv);
    }

    private void setCoverVisible(boolean visible) {
        setCoverVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        super.onReceiverEvent(eventCode, bundle);
        switch (eventCode) {
            case 20001:
                setCoverAlpha(0.2f);
                setCoverVisible(true);
                // A missing "string_data" key yields null, and that value is passed to load()
                // unchanged; the placeholder is set earlier in the same builder chain.
                String coverUrl = bundle.getString("string_data");
                ImageHelper.with().view(coverImage).placeholder(R.drawable.default_image_400x600).load(coverUrl).showload();
                break;
            case 20004:
                fadeIn(getView());
                break;
        }
    }

    private void fadeIn(View coverView) {
        // Starts at a fixed 0.2, the same value afterCoverViewInit() and 20001 set, so the fade has no jump.
        ObjectAnimator animator = ObjectAnimator.ofFloat(coverView, "alpha", 0.2f, 1f);
        animator.setDuration(600L);
        animator.start();
    }

    private void fadeOut(View coverView) {
        // Starts from the view's current alpha rather than a fixed value, so cutting into a
        // fade-in causes no jump: at alpha 0.6 it runs from 0.6 to 0 in 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(coverView, "alpha", getView().getAlpha(), 0f);
        animator.setDuration(200L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hiding waits for the end of the animation so the fade is seen; a later 20001
                // makes the cover visible again at 0.2.
                setCoverVisible(false);
            }
        });
        animator.start();
    }

    private void setCoverAlpha(float alpha) {
        getView().setAlpha(alpha);
    }

    @Override
    public void onNotifyPlayEvent(int eventCode, Bundle bundle) {
        super.onNotifyPlayEvent(eventCode, bundle);
        switch (eventCode) {
            case -9042010:
            case -9041004:
                fadeOut(getView());
                break;
        }
    }


    @Override
    public View initCoverLayout(Context context) {
        return View.inflate(context, R.layout.layout_video_album_image_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return 1;
    }
}
