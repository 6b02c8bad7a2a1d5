/*
 * Supplies a new LiveRoomPresenter on every create call. LiveActivity returns this factory from
 * createPresenterFactory.
 */
package com.dravenix.live.ui.live;

import com.dravenix.base.mvp.BasePresenter;
import com.dravenix.base.mvp.PresenterFactory;

class LivePresenterFactory implements PresenterFactory {
    @Override
    public BasePresenter create() {
        return newLivePresenter();
    }

    public LiveRoomPresenter newLivePresenter() {
        return new LiveRoomPresenter();
    }
}
