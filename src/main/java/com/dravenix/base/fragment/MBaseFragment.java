/*
 * Wraps each subclass layout in a shared frame that also holds a page-state view for loading,
 * error, empty and un-login screens, and adds one-time setup, lazy loading, optional EventBus
 * registration and analytics page tracking. onAttach keeps the host activity. onCreateView builds
 * the frame once and caches it, inflating getLayoutId() into the content area and optionally
 * moving the state view into the group named by stateContainerId(). onViewCreated then runs
 * initView, initListener and, if the page is visible, onLazyLoad. The first onResume runs
 * initDatas, and every later switch to visible calls onLazyLoad again.
 */
package com.dravenix.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dravenix.base.R;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.bean.event.MEventBean;
import com.dravenix.base.views.MDataErrorView;
import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MBaseFragment extends Fragment {
    /**
     * Codes for setPageState; any value other than 1 to 4, STATE_CLEAR included, takes the default
     * branch, which hides every state screen and the state view itself.
     */
    protected static final int STATE_CLEAR = 0;
    protected static final int STATE_LOADING = 1;
    protected static final int STATE_ERROR = 2;
    protected static final int STATE_EMPTY = 3;
    protected static final int STATE_UNLOGIN = 4;

    /**
     * Marks setPageState's parameter; with SOURCE retention the annotation is dropped at compile
     * time and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface PageState {
    }

    protected final String TAG = getClass().getSimpleName();
    protected MBaseActivity mActivity;
    /**
     * Set at the end of the first onViewCreated, so initView and initListener run once per
     * instance even when the cached container is handed back again; it also holds back lazy
     * loading in setUserVisibleHint until setup is done.
     */
    private boolean mInitialized;
    /* empty/error/loading/un-login view*/
    protected MDataErrorView mPageStateController;
    /*root view holding the content layout and the page state view*/
    protected FrameLayout mContainer;
    /**
     * Lets initDatas run only on the first onResume, not on later resumes.
     */
    private boolean mIsInit = false;
    private String mPageName;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not an MBaseActivity.
        mActivity = (MBaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStartEventBus()) {
            // Paired with the unregister in onDestroy; both ask isStartEventBus, so an override
            // should return the same value each time.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached frame keeps the inflated layout and its state when the view is
        // recreated, for example after returning from the back stack.
        if (mContainer != null) {
            return mContainer;
        }
        mContainer = (FrameLayout) inflater.inflate(R.layout.base_fragment, container, false);
        FrameLayout contentView = (FrameLayout) mContainer.findViewById(R.id.m_frag_base_content_fl);
        int resource = getLayoutId();
        // A layout id of 0 or less leaves the content frame empty.
        if (resource > 0) {
            inflater.inflate(resource, contentView, true);
        }
        mPageStateController = (MDataErrorView) mContainer.findViewById(R.id.m_frag_base_control_fl);
        int containerId = stateContainerId();
        // Only an id that resolves to a ViewGroup inside the frame moves the state view, which is
        // then sized to fill that group; otherwise it stays in the base frame.
        if (containerId > 0) {
            View targetView = mContainer.findViewById(containerId);
            if (targetView != null && targetView instanceof ViewGroup) {
                ViewGroup target = (ViewGroup) targetView;
                mContainer.removeView(mPageStateController);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                target.addView(mPageStateController, lp);
            }
        }
        return mContainer;
    }

    //id of a view group that should host the page state view instead of the base container; 0 keeps the default
    protected int stateContainerId() {
        return 0;
    }

    /**
     * mPageStateController is assigned only in onCreateView, so this and the setters below need
     * the view to be created first.
     */
    public void setPageState(@PageState int state) {
        switch (state) {
            case STATE_LOADING:
                mPageStateController.setVisibility(View.VISIBLE);
                mPageStateController.showLoading();
                break;
            case STATE_ERROR:
                mPageStateController.setVisibility(View.VISIBLE);
                mPageStateController.showError(mErrorClickCallback);
                break;
            case STATE_EMPTY:
                mPageStateController.setVisibility(View.VISIBLE);
                mPageStateController.showEmptyView();
                break;
            case STATE_UNLOGIN:
                mPageStateController.setVisibility(View.VISIBLE);
                mPageStateController.showUnLogin(mUnLoginClickCallback);
                break;
            default:
                mPageStateController.hideEmptyView();
                mPageStateController.hideErrorView();
                mPageStateController.hideLoading();
                mPageStateController.hideUnLogin();
                mPageStateController.setVisibility(View.GONE);
                break;
        }
    }

    protected void onErrorViewClick() {

    }

    protected void onUnloginViewClick() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes before setup finishes are ignored, because onViewCreated does the
        // first lazy load itself.
        if (mInitialized && getUserVisibleHint()) {
            onLazyLoad();
        }
    }

    protected void onLazyLoad() {
    }

    /**
     * Both listeners forward clicks to overridable hooks, so a subclass only overrides
     * onErrorViewClick or onUnloginViewClick.
     */
    private View.OnClickListener mErrorClickCallback = v -> onErrorViewClick();
    private View.OnClickListener mUnLoginClickCallback = v -> onUnloginViewClick();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!mInitialized) {
            initView(view, savedInstanceState);
            initListener();
            if (getUserVisibleHint()) {
                onLazyLoad();
            }
            mInitialized = true;
        }
    }


    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initListener();

    protected void initDatas() {

    }

    protected boolean isStartEventBus() {
        return false;
    }

    public void setUmengPageName(String pageName) {
        mPageName = pageName;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported only when a name was given through setUmengPageName;
        // onPause checks the same name.
        if (!TextUtils.isEmpty(mPageName)) {
            MobclickAgent.onPageStart(mPageName);
        }
        if (!mIsInit) {
            initDatas();
            mIsInit = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(mPageName)) {
            MobclickAgent.onPageEnd(mPageName);
        }
    }

    /**
     * Sticky and on the main thread: when registered, the last sticky MEventBean posted is
     * delivered at registration. The body is empty, so subclasses override it to react.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MEventBean bean) {

    }

    @Override
    public void onDestroy() {
        if (isStartEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void setEmptyDrawable(int resId) {
        mPageStateController.setEmptyDrawable(resId);
    }

    public void setEmptyTitle(String title) {
        mPageStateController.setEmptyTitle(title);
    }

    public void setErrorTitle(String title) {
        mPageStateController.setErrorTitle(title);
    }

    public void setErrorDrawable(int resId) {
        mPageStateController.setErrorDrawable(resId);
    }
}
