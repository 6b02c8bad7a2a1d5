package com.dravenix.lookface.ui.expressionscore.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * Reply of the face-rating publish call: the feed made from the score.
 */
public class ExpressionPublishBean extends MBaseBean {

    private long feedId;

    public long getFeedId() {
        return feedId;
    }
}
