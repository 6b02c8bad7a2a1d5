package com.dravenix.base.mvp;

/**
 * Creates a screen's presenter.
 */
public interface PresenterFactory<P extends BasePresenter> {
    P create();
}
