// Replacement for the playerbase library: a receiver with a view shown over the video, at a level (layer) of the cover container.
package com.kk.taurus.playerbase.cover.base;

import android.content.Context;
import android.view.View;

public abstract class BaseCover extends BaseReceiver {

    private View mCoverView;
    /** Width of the player view in px (0 until it is laid out). */
    protected int mWidth;
    /** Whether horizontal slides may seek. */
    protected boolean mHorizontalSlideEnable = true;

    public BaseCover(Context context) {
        super(context);
        mCoverView = initCoverLayout(context);
        onCoverViewInit();
        afterCoverViewInit();
    }

    /** Makes the cover's view. */
    public abstract View initCoverLayout(Context context);

    /** Hook: the view is made; look up its children here. */
    protected void onCoverViewInit() {
    }

    /** Hook: after onCoverViewInit, the view's first state. */
    protected void afterCoverViewInit() {
    }

    /** Hook: the cover has been added to a container. */
    protected void onCoverAttachedToContainer() {
    }

    /** Hook: the cover has been taken out of its container. */
    protected void onCoverDetachedFromContainer() {
    }

    public final void attachToContainer(int containerWidth) {
        mWidth = containerWidth;
        onCoverAttachedToContainer();
    }

    public final void setContainerWidth(int width) {
        mWidth = width;
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        onCoverDetachedFromContainer();
    }

    public View getView() {
        return mCoverView;
    }

    /** The layer it goes in: higher levels are drawn over lower ones. */
    public int getCoverLevel() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) mCoverView.findViewById(id);
    }

    public void setCoverVisibility(int visibility) {
        if (mCoverView.getVisibility() != visibility) {
            mCoverView.setVisibility(visibility);
            onCoverVisibilityChanged(visibility);
        }
    }

    /** Hook: setCoverVisibility changed the view's visibility. */
    protected void onCoverVisibilityChanged(int visibility) {
    }

    public boolean isCoverVisible() {
        return mCoverView.getVisibility() == View.VISIBLE;
    }
}
