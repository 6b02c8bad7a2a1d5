/*
 * Builds a tag tile from view_tags that exposes its image, a loading layout with a spinning icon,
 * and a download badge. initView loads the rotation animation once and gives it a linear
 * interpolator so it turns at a steady rate. setLoadingVisible and onWindowVisibilityChanged both
 * start or clear that animation on mLoading.
 */
package com.dravenix.lookface.view.match.beautify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;

public class TagsView extends FrameLayout {
    private RotateAnimation loadingAnimation;
    @BindView(R.id.view_tags_ic)
    ImageView mImageView;
    @BindView(R.id.view_tags_loading)
    ImageView mLoading;
    @BindView(R.id.view_tags_download)
    ImageView mDownload;
    @BindView(R.id.view_tags_loading_ll)
    LinearLayout mLoadingLayout;

    public TagsView(Context context) {
        super(context);
        initView();
    }

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_tags, this, true);
        ButterKnife.bind(this, inflate);
        loadingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
    }


    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * The visibility applies to the whole loading layout, while the rotation runs only for
     * VISIBLE. The null check skips the call once the bindings have been cleared.
     */
    public void setLoadingVisible(int visibility) {
        if (mLoading != null) {
            mLoadingLayout.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                mLoading.startAnimation(loadingAnimation);
            } else {
                mLoading.clearAnimation();
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        //页面可见后执行动画
        if (visibility == View.VISIBLE) {
            mLoading.startAnimation(loadingAnimation);
        } else {
            mLoading.clearAnimation();
        }
    }

    public void setDownLoadVisible(int visibility) {
        if (mDownload != null) {
            mDownload.setVisibility(visibility);
        }
    }
}
