/*
 * Shared stateless instance whose a method casts the object to FeedItemBean and returns
 * DynamicDetailActivity.access$8000 for the index and that item. Any argument that is not a
 * FeedItemBean throws ClassCastException.
 */
package com.dravenix.lookface.ui.dynamic;

import com.dravenix.lookface.ui.common.bean.FeedItemBean;

final class FeedItemTypeResolver implements me.drakeet.multitype.e {
    private static final FeedItemTypeResolver instance = new FeedItemTypeResolver();

    private FeedItemTypeResolver() {
    }

    public static me.drakeet.multitype.e getInstance() {
        return instance;
    }

    @Override // me.drakeet.multitype.e
    public int a(int i, Object obj) {
        return DynamicDetailActivity.access$8000(i, (FeedItemBean) obj);
    }
}
