/*
 * Ties a presenter's lifetime to the fragment's callbacks. onCreate asks the factory and hands the
 * new presenter to onPresenterPrepared, onStart passes the fragment itself to onViewAttached, and
 * onStop detaches before the superclass stops. onDestroy calls onDestroyed and drops the
 * reference, so getPresenter returns null outside that span.
 */
package com.dravenix.base.mvp;

import android.os.Bundle;

import com.dravenix.base.fragment.MBaseFragment;

/**
 * A fragment with a presenter from getPresenterFactory(): created once with the fragment, attached to
 * this fragment between onStart and onStop, destroyed with the fragment.
 */
public abstract class BasePresenterFragment<P extends BasePresenter> extends MBaseFragment {

    private P mPresenter;

    protected abstract PresenterFactory<P> getPresenterFactory();

    protected abstract void onPresenterPrepared(BasePresenter presenter);

    protected String tag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so that a repeated onCreate on the same instance keeps the presenter it already
        // has.
        if (mPresenter == null) {
            mPresenter = getPresenterFactory().create();
            onPresenterPrepared(mPresenter);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onViewAttached(this);
        }
    }

    @Override
    public void onStop() {
        if (mPresenter != null) {
            mPresenter.onViewDetached();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroyed();
            mPresenter = null;
        }
        super.onDestroy();
    }

    protected P getPresenter() {
        return mPresenter;
    }
}
