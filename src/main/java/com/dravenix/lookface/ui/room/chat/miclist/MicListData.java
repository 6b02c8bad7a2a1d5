/*
 * Holds the on-mic and request lists side by side, with sizes and index lookups that let a caller
 * walk both lists up to the longer one's length.
 */
package com.dravenix.lookface.ui.room.chat.miclist;

import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.lookface.ui.room.bean.MicItemBean;

import java.util.List;

class MicListData {
    List<MicItemBean> onMicItems;
    List<MicItemBean> requestItems;

    int getOnMicSize() {
        return CollectionUtils.size(onMicItems);
    }

    int getRequestSize() {
        return CollectionUtils.size(requestItems);
    }

    int getMaxSize() {
        return Math.max(getOnMicSize(), getRequestSize());
    }

    /**
     * Returns null rather than throwing once index reaches the list's size. With 2 on-mic items
     * and a max size of 5, indexes 2 to 4 return null.
     */
    MicItemBean getOnMicItem(int index) {
        if (getOnMicSize() > 0 && getOnMicSize() > index) {
            return onMicItems.get(index);
        }
        return null;
    }

    MicItemBean getRequestItem(int index) {
        if (getRequestSize() > 0 && getRequestSize() > index) {
            return requestItems.get(index);
        }
        return null;
    }
}
