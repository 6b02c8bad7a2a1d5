/*
 * Supplies fresh CreateRoomPresenter instances; create returns one as a BasePresenter, and
 * newPresenter keeps the concrete type.
 */
package com.dravenix.lookface.ui.room.create;

import com.dravenix.base.mvp.BasePresenter;
import com.dravenix.base.mvp.PresenterFactory;

class CreateRoomPresenterFactory implements PresenterFactory {
    @Override
    public BasePresenter create() {
        return newPresenter();
    }

    public CreateRoomPresenter newPresenter() {
        return new CreateRoomPresenter();
    }
}
