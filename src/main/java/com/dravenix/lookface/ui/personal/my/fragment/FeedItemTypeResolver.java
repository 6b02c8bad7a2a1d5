/*
 * One shared, stateless Linker that picks a view type for each feed item at a list position by
 * delegating to MyTabFeedListFragment.viewTypeOf.
 */
package com.dravenix.lookface.ui.personal.my.fragment;

import com.dravenix.lookface.ui.common.bean.FeedItemBean;

import me.drakeet.multitype.Linker;

final class FeedItemTypeResolver implements Linker {

    private static final FeedItemTypeResolver INSTANCE = new FeedItemTypeResolver();

    private FeedItemTypeResolver() {}

    public static Linker getInstance() {
        return INSTANCE;
    }

    @Override public int index(int position, Object item) {
        // The cast throws ClassCastException for any item that is not a FeedItemBean.
        return MyTabFeedListFragment.viewTypeOf(position, (FeedItemBean) item);
    }
}
