/*
 * View callbacks that GiftFollowerPresenter calls: gift and follower counts loaded, and a
 * successful like.
 */
package com.dravenix.lookface.view.room;

import com.dravenix.lookface.pay.bean.GiftFollowerBean;

interface GiftFollowerContract {

    interface GiftFollowerView {
        void onGiftFollowerLoaded(GiftFollowerBean data);

        void onLikeSuccess();
    }

}
