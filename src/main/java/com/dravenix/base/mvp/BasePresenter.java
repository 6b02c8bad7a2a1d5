package com.dravenix.base.mvp;

/**
 * A screen's presenter: attached to its view while the view is shown, destroyed with the screen.
 */
public interface BasePresenter<V> {
    void onViewAttached(V view);

    void onViewDetached();

    void onDestroyed();
}
