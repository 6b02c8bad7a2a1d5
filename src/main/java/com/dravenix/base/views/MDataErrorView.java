/*
 * A FrameLayout with four full-size, centered layers (loading, empty, error, not logged in) that
 * start hidden and are shown or hidden one by one. Each show or hide call touches only its own
 * layer, so a caller switching states must hide the old one. Layers added later draw on top, so
 * the not-logged-in layer covers the others when several are visible. The error and not-logged-in
 * layers take a click listener that covers the whole layer, and the texts and icons can be
 * replaced after construction.
 */
package com.dravenix.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravenix.base.R;

/**
 * The page states over a screen's content: loading, empty, error (tap to retry) and not logged in (tap
 * to log in).
 */
public class MDataErrorView extends FrameLayout {
    private final LinearLayout mLoadingLayout;
    private final TextView mLoadingTitleTv;
    private final LinearLayout mEmptyLayout;
    private final ImageView mEmptyIv;
    private final TextView mEmptyTv;
    private final LinearLayout mErrorLayout;
    private final ImageView mErrorIv;
    private final TextView mErrorTv;
    private final LinearLayout mUnLoginLayout;
    private final TextView mUnLoginTv;

    public MDataErrorView(Context context) {
        this(context, null);
    }

    public MDataErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layers are created in the order loading, empty, error, not logged in, which is also
     * their drawing order from bottom to top.
     */
    public MDataErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The loading layer holds a spinner and a title; the title can be changed through
        // getLoadingTitleTv.
        mLoadingLayout = newLayer();
        mLoadingLayout.addView(new ProgressBar(context));
        mLoadingTitleTv = newText(context.getString(R.string.base_state_loading));
        mLoadingLayout.addView(mLoadingTitleTv);

        mEmptyLayout = newLayer();
        // The empty and error icons start with no image until setEmptyDrawable or setErrorDrawable
        // is called.
        mEmptyIv = new ImageView(context);
        mEmptyTv = newText(context.getString(R.string.base_state_empty));
        mEmptyLayout.addView(mEmptyIv);
        mEmptyLayout.addView(mEmptyTv);

        mErrorLayout = newLayer();
        mErrorIv = new ImageView(context);
        mErrorTv = newText(context.getString(R.string.base_state_error));
        mErrorLayout.addView(mErrorIv);
        mErrorLayout.addView(mErrorTv);

        mUnLoginLayout = newLayer();
        mUnLoginTv = newText(context.getString(R.string.base_state_unlogin));
        mUnLoginLayout.addView(mUnLoginTv);
    }

    /**
     * Each layer is vertical, centered, GONE and fills this view; it is added as a child here, so
     * the caller only adds content to it.
     */
    private LinearLayout newLayer() {
        LinearLayout layer = new LinearLayout(getContext());
        layer.setOrientation(LinearLayout.VERTICAL);
        layer.setGravity(Gravity.CENTER);
        layer.setVisibility(GONE);
        addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layer;
    }

    private TextView newText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    public void showLoading() {
        mLoadingLayout.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        mLoadingLayout.setVisibility(GONE);
    }

    /**
     * Returned so callers can change the loading text or its style directly.
     */
    public TextView getLoadingTitleTv() {
        return mLoadingTitleTv;
    }

    public void showEmptyView() {
        mEmptyLayout.setVisibility(VISIBLE);
    }

    public void hideEmptyView() {
        mEmptyLayout.setVisibility(GONE);
    }

    public void showError(View.OnClickListener retry) {
        // The listener covers the whole layer, so a tap anywhere on the error state runs retry.
        mErrorLayout.setOnClickListener(retry);
        mErrorLayout.setVisibility(VISIBLE);
    }

    public void hideErrorView() {
        mErrorLayout.setVisibility(GONE);
    }

    public void showUnLogin(View.OnClickListener login) {
        // Same as showError: any tap on the layer runs login.
        mUnLoginLayout.setOnClickListener(login);
        mUnLoginLayout.setVisibility(VISIBLE);
    }

    public void hideUnLogin() {
        mUnLoginLayout.setVisibility(GONE);
    }

    /**
     * Replaces the default empty-state string set in the constructor.
     */
    public void setEmptyTitle(String title) {
        mEmptyTv.setText(title);
    }

    public void setEmptyDrawable(int resId) {
        mEmptyIv.setImageResource(resId);
    }

    public void setErrorTitle(String title) {
        mErrorTv.setText(title);
    }

    public void setUnloginTitle(String title) {
        mUnLoginTv.setText(title);
    }

    public void setErrorDrawable(int resId) {
        mErrorIv.setImageResource(resId);
    }
}
