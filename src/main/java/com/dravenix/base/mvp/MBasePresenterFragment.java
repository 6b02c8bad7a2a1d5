package com.dravenix.base.mvp;

/**
 * The older name of BasePresenterFragment.
 */
public abstract class MBasePresenterFragment<P extends BasePresenter> extends BasePresenterFragment<P> {
}
