/*
 * Empty view contract whose view type BlockUserPresenter wraps; it declares no callbacks.
 */
package com.dravenix.lookface.view.room;

interface BlockUserContract {

    interface BlockUserView {

    }

}
