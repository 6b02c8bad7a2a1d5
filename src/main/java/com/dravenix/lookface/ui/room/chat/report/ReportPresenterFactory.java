/*
 * Supplies a new ReportPresenter through the generic PresenterFactory interface, and also offers
 * newPresenter for callers that need the concrete type.
 */
package com.dravenix.lookface.ui.room.chat.report;

import com.dravenix.base.mvp.BasePresenter;
import com.dravenix.base.mvp.PresenterFactory;

public class ReportPresenterFactory implements PresenterFactory {
    @Override
    public BasePresenter create() { return newPresenter(); }

    /**
     * Returns a new instance on each call; presenters are not shared.
     */
    public ReportPresenter newPresenter()
    {
        return new ReportPresenter();
    }
}
