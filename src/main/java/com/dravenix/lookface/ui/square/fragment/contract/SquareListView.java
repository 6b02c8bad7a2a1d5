package com.dravenix.lookface.ui.square.fragment.contract;

import com.dravenix.lookface.ui.square.bean.SquareListBean;

/**
 * What SquareListPresenter hands each page of the square, or a failure, to.
 */
public interface SquareListView {
    void showSquareList(SquareListBean bean);

    void showError();
}
