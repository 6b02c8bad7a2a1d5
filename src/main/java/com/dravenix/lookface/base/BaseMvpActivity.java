package com.dravenix.lookface.base;

import android.os.Bundle;

import com.dravenix.base.mvp.BasePresenter;
import com.dravenix.base.mvp.PresenterFactory;

/**
 * A screen with a presenter: the factory makes it before the screen's views are set up, it is
 * attached to the screen (as V) at once, detached and destroyed with it.
 */
@SuppressWarnings("unchecked")
public abstract class BaseMvpActivity<P extends BasePresenter, V> extends BaseLookFaceActivity {

    private P mvpPresenter;

    protected abstract PresenterFactory<P> createPresenterFactory();

    protected abstract void setPresenter(P presenter);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mvpPresenter = createPresenterFactory().create();
        setPresenter(mvpPresenter);
        mvpPresenter.onViewAttached((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mvpPresenter != null) {
            mvpPresenter.onViewDetached();
            mvpPresenter.onDestroyed();
        }
        super.onDestroy();
    }
}
