/*
 * Shares one stateless instance that passes a position and an item, cast to FeedItemBean, on to
 * FilmCommentFragment.getFeedViewType.
 */
package com.dravenix.lookface.ui.film.fragment;

import com.dravenix.lookface.ui.common.bean.FeedItemBean;

import me.drakeet.multitype.e;

final class FeedItemViewTypeSelector implements e {
    private static final FeedItemViewTypeSelector INSTANCE = new FeedItemViewTypeSelector();

    private FeedItemViewTypeSelector() {
    }

    public static e getInstance() {
        return INSTANCE;
    }

    @Override
    public int a(int i, Object o) {
        // Any item that is not a FeedItemBean makes this cast throw.
        return FilmCommentFragment.getFeedViewType(i, (FeedItemBean) o);
    }
}
