package com.dravenix.lookface.ui.square.fragment;

import com.dravenix.base.mvp.PresenterFactory;

/**
 * Every create call returns a new SquareListPresenter.
 */
public class SquareListPresenterFactory implements PresenterFactory<SquareListPresenter> {
    @Override
    public SquareListPresenter create() {
        return new SquareListPresenter();
    }
}
