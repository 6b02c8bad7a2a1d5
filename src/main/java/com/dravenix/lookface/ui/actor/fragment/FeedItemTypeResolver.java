/*
 * Shared single instance of e whose method a casts each item to FeedItemBean and lets
 * ActorDynamicFragment.resolveItemType pick its type from the position and the item.
 */
package com.dravenix.lookface.ui.actor.fragment;

import com.dravenix.lookface.ui.common.bean.FeedItemBean;

import me.drakeet.multitype.e;

/** Package visible, external code can't use me */
final class FeedItemTypeResolver implements e {

    private static final FeedItemTypeResolver INSTANCE = new FeedItemTypeResolver();

    private FeedItemTypeResolver() {}

    public static e getInstance() {
        return INSTANCE;
    }

    @Override
    public int a(int position, Object data) {
        // Data of any other class throws ClassCastException here.
        return ActorDynamicFragment.resolveItemType(position, (FeedItemBean) data);
    }
}
