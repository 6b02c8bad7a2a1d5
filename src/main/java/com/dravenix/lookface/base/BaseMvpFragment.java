/*
 * Makes the presenter from the subclass's factory in onCreate, hands it to setPresenter and
 * attaches the fragment as its view, all before the superclass onCreate runs; onDestroy detaches
 * and destroys it before the superclass onDestroy.
 */
package com.dravenix.lookface.base;

import android.os.Bundle;

import com.dravenix.base.mvp.BasePresenter;
import com.dravenix.base.mvp.PresenterFactory;

/**
 * A fragment with a presenter, made and attached when the fragment is created, detached and
 * destroyed with it.
 */
@SuppressWarnings("unchecked")
public abstract class BaseMvpFragment<P extends BasePresenter, V> extends BaseLookFaceFragment {

    private P mvpPresenter;

    protected abstract PresenterFactory<P> createPresenterFactory();

    protected abstract void setPresenter(P presenter);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mvpPresenter = createPresenterFactory().create();
        setPresenter(mvpPresenter);
        // The cast to V is not checked at runtime, so each subclass must itself implement V.
        mvpPresenter.onViewAttached((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mvpPresenter != null) {
            mvpPresenter.onViewDetached();
            mvpPresenter.onDestroyed();
        }
        super.onDestroy();
    }
}
