package com.dravenix.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.base.R;
import com.dravenix.base.bean.event.ReLoginEvent;
import com.dravenix.base.views.MDataErrorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Base screen: a title bar over the content layout (getLayoutId) and a loading view; binds the content
 * with ButterKnife, then calls initBundleExtra, initViews, initListeners and initDatas.
 */
public abstract class MBaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();
    protected TitleBar mActionBar;
    /* the title bar's layout */
    protected View mToolbar;
    /* loading/error/empty/un-login view over the content */
    protected MDataErrorView mControlLayout;

    protected abstract int getLayoutId();

    /** Reads the launching intent's extras (an empty bundle when there are none); runs before initViews. */
    protected void initBundleExtra(Bundle extras) {
    }

    protected void initViews() {
    }

    /** Sets the views' listeners; runs after initViews. */
    protected void initListeners() {
    }

    protected void initDatas() {
    }

    /** Whether this screen receives EventBus events (onEvent). */
    protected boolean isStartEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.base_activity, null);
        FrameLayout content = (FrameLayout) root.findViewById(R.id.m_act_base_content_fl);
        mToolbar = root.findViewById(R.id.m_act_base_title_rl);
        mControlLayout = (MDataErrorView) root.findViewById(R.id.m_act_base_loading_view);
        mActionBar = new TitleBar(mToolbar, (ImageView) root.findViewById(R.id.m_act_base_back_iv),
                (TextView) root.findViewById(R.id.m_act_base_title_tv),
                (TextView) root.findViewById(R.id.m_act_base_right_tv),
                (ImageView) root.findViewById(R.id.m_act_base_right_iv));
        int layoutId = getLayoutId();
        if (layoutId > 0) {
            LayoutInflater.from(this).inflate(layoutId, content, true);
        }
        setContentView(root);
        ButterKnife.bind(this);
        if (isStartEventBus()) {
            EventBus.getDefault().register(this);
        }
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        initBundleExtra(extras != null ? extras : new Bundle());
        initViews();
        initListeners();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        if (isStartEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReLoginEvent event) {
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mActionBar != null) {
            mActionBar.titleTv.setText(title);
        }
    }

    public TextView getTitleTv() {
        return mActionBar.titleTv;
    }

    public TextView getRightTv() {
        return mActionBar.rightTv;
    }

    /** The image button at the right of the title bar (hidden until setRight(int, listener)). */
    public ImageView getmRightIv() {
        return mActionBar.rightIv;
    }

    /** Shows the image button at the right of the title bar, which calls the listener. */
    public void setRight(int resId, View.OnClickListener listener) {
        mActionBar.rightIv.setImageResource(resId);
        mActionBar.rightIv.setVisibility(View.VISIBLE);
        mActionBar.rightIv.setOnClickListener(listener);
    }

    /** Shows the back button, which closes the screen. */
    public void setBack() {
        mActionBar.backIv.setVisibility(View.VISIBLE);
        mActionBar.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /** Shows the back button, which calls the listener. */
    public void setBack(View.OnClickListener listener) {
        mActionBar.backIv.setVisibility(View.VISIBLE);
        mActionBar.backIv.setOnClickListener(listener);
    }

    public void setTitleShow(boolean show) {
        mToolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showLoading() {
        mControlLayout.setVisibility(View.VISIBLE);
        mControlLayout.showLoading();
    }

    public void hideLoading() {
        mControlLayout.hideLoading();
        mControlLayout.setVisibility(View.GONE);
    }

    /** The picture of the empty state. */
    public void setEmptyDrawable(int resId) {
        mControlLayout.setEmptyDrawable(resId);
    }

    /** Covers the content with the error state; tapping it calls the retry listener. */
    public void showError(View.OnClickListener retry) {
        mControlLayout.setVisibility(View.VISIBLE);
        mControlLayout.showError(retry);
    }

    /** Covers the content with the not-logged-in state; tapping it calls the listener. */
    public void showUnLogin(View.OnClickListener listener) {
        mControlLayout.setVisibility(View.VISIBLE);
        mControlLayout.showUnLogin(listener);
    }

    /**
     * The title bar's views.
     */
    public static class TitleBar {
        final View layout;
        final ImageView backIv;
        final TextView titleTv;
        final TextView rightTv;
        final ImageView rightIv;
        private final android.graphics.drawable.Drawable background;

        TitleBar(View layout, ImageView backIv, TextView titleTv, TextView rightTv, ImageView rightIv) {
            this.layout = layout;
            this.backIv = backIv;
            this.titleTv = titleTv;
            this.rightTv = rightTv;
            this.rightIv = rightIv;
            this.background = layout.getBackground();
        }

        /** A transparent bar lets the window background show through; false brings back the bar's own background. */
        public void setTransparent(boolean transparent) {
            layout.setBackground(transparent ? null : background);
        }

        public void setBackIcon(int resId) {
            backIv.setImageResource(resId);
        }
    }
}
